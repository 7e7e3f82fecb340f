/*
 * Takes the bitmap loaded for a zsw item and passes it with the item's imageName to
 * gameView.selectZSW, but only if that position is still the clicked one.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import com.sylaza.stylist.ui.view.GameView.ToolAdapter
import com.sylaza.stylist.ui.view.GameView.ToolModel

internal class ToolAdapterZswSelected(
    private val position: Int,
    private val adapter: ToolAdapter,
    private val gameView: GameView,
    private val toolModel: ToolModel
) :
    (Bitmap) -> Unit {

    override fun invoke(res: Bitmap) {
        // If a different item is now the clicked one, the bitmap is ignored and the list is
        // refreshed.
        if (position != adapter.clickSelectedIndex) {
            gameView.adapterNotifyDataSetChanged()
            return
        }

        adapter.refreshSelectIndex(position)
        gameView.selectZSW(toolModel.imageName, res)
    }
}
