/*
 * Receives the bitmap loaded for the cloth item at position and applies it as the outfit only if
 * that item is still the clicked one in the tool list. Otherwise it just refreshes the list.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import com.sylaza.stylist.ui.view.GameView.ToolAdapter
import com.sylaza.stylist.ui.view.GameView.ToolModel

internal class ToolAdapterClothSelected(
    private val position: Int,
    private val adapter: ToolAdapter,
    private val gameView: GameView,
    private val toolModel: ToolModel
) :
    (Bitmap) -> Unit {

    override fun invoke(res: Bitmap) {
        // If another item became the clicked one, this bitmap is dropped and nothing on the figure
        // changes.
        if (position != adapter.clickSelectedIndex) {
            gameView.adapterNotifyDataSetChanged();
            return
        }
        adapter.refreshSelectIndex(position)
        gameView.clothName = toolModel.imageName
        gameView.binding.accessoryView.clothImage = res
        // Redraws the accessory view with the new cloth image.
        gameView.binding.accessoryView.invalidate()
        gameView.showNextButton()
    }
}
