/*
 * Once a hair style bitmap is ready for a tool item, passes it and the item's image name to
 * selectHairStyle, unless another item has since been clicked.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

internal class HairStyleSelectCallback(
    val position: Int,
    val toolAdapter: GameView.ToolAdapter,
    val gameView: GameView,
    val toolModel: GameView.ToolModel
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        // A stale position only triggers a list redraw.
        if (position != toolAdapter.clickSelectedIndex) {
            gameView.adapterNotifyDataSetChanged()
            return
        }
        toolAdapter.refreshSelectIndex(position)
        gameView.selectHairStyle(toolModel.imageName, bitmap)
    }
}
