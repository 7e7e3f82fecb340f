/*
 * Hands a loaded eye bitmap to selectEyeMT only when its position still equals the adapter's
 * clicked index; otherwise the list is refreshed.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

internal class SelectEyeCallback(
    private val position: Int,
    private val adapter: GameView.ToolSmallAdapter,
    private val view: GameView
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        if (position != adapter.clickSelectedIndex) {
            view.adapterNotifyDataSetChanged()
            return
        }
        adapter.refreshSelectIndex(position)
        view.selectEyeMT(bitmap)
    }
}
