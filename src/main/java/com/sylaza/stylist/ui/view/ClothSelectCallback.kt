/*
 * Applies a loaded cloth bitmap for one tool item: once the item is confirmed as still clicked, it
 * is marked selected, its image name and bitmap go to the GameView, and the accessory view
 * redraws.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

internal class ClothSelectCallback(
    val position: Int,
    val toolAdapter: GameView.ToolAdapter,
    val gameView: GameView,
    val toolModel: GameView.ToolModel
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        // If clickSelectedIndex has moved to another item, the bitmap is dropped and the list is
        // only redrawn.
        if (position != toolAdapter.clickSelectedIndex) {
            gameView.adapterNotifyDataSetChanged()
            return
        }
        toolAdapter.refreshSelectIndex(position)
        gameView.clothName = toolModel.imageName
        gameView.binding.accessoryView.clothImage = bitmap
        gameView.binding.accessoryView.invalidate()
        // The next button appears only after a cloth has been applied.
        gameView.showNextButton()
    }
}
