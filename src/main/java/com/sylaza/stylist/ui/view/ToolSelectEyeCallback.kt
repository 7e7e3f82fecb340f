package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

/**
 * Runs with a loaded eyelash bitmap: a stale click only refreshes the adapter, while a current one
 * selects this position and passes the bitmap to selectEyeMT.
 */
internal class ToolSelectEyeCallback(
    val position: Int,
    val adapter: GameView.ToolSmallAdapter,
    val view: GameView
) :
    (Bitmap) -> Unit {
    override fun invoke(eyeLashBitmap: Bitmap) {
        if (position != adapter.clickSelectedIndex) {
            view.adapterNotifyDataSetChanged()
            return
        }
        adapter.refreshSelectIndex(position)
        view.selectEyeMT(eyeLashBitmap)
    }

}
