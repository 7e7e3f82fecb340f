/*
 * Applies a loaded hair bitmap, paired with the item's image name, through selectHairStyle once
 * the item is confirmed as the current click.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

internal class SelectHairCallback(
    private val position: Int,
    private val adapter: GameView.ToolSmallAdapter,
    private val view: GameView,
    private val toolModel: GameView.ToolModel
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // Results for a position that is no longer clicked are discarded and only a redraw
        // happens.
        if (position != adapter.clickSelectedIndex) {
            view.adapterNotifyDataSetChanged()
            return
        }
        adapter.refreshSelectIndex(position)
        view.selectHairStyle(toolModel.imageName, bitmap)
    }
}
