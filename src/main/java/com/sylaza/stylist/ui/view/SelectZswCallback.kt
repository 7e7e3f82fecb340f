/*
 * Passes the item's image name and its loaded bitmap to selectZSW once the item is confirmed as
 * the current click.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

internal class SelectZswCallback(
    private val position: Int,
    private val adapter: GameView.ToolSmallAdapter,
    private val view: GameView,
    private val toolModel: GameView.ToolModel
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // If selection moved on during loading, the bitmap is ignored and the list is redrawn.
        if (position != adapter.clickSelectedIndex) {
            view.adapterNotifyDataSetChanged()
            return
        }
        adapter.refreshSelectIndex(position)
        view.selectZSW(toolModel.imageName, bitmap)
    }
}
