/*
 * Does the same work as the cloth callback, but for ToolSmallAdapter. It applies the loaded bitmap
 * as the outfit and shows the next button only while this position is still the clicked one.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import com.sylaza.stylist.ui.view.GameView.ToolModel
import com.sylaza.stylist.ui.view.GameView.ToolSmallAdapter

internal class ToolSmallAdapterClothSelected(
    private val position: Int,
    private val adapter: ToolSmallAdapter,
    private val gameView: GameView,
    private val toolModel: ToolModel
) :
    (Bitmap) -> Unit {

    override fun invoke(res: Bitmap) {
        // If another item is now the clicked one, the bitmap is dropped and only the list redraws.
        if (position != adapter.clickSelectedIndex) {
            gameView.adapterNotifyDataSetChanged();
            return
        }
        adapter.refreshSelectIndex(position)
        gameView.clothName = toolModel.imageName
        gameView.binding.accessoryView.clothImage = res
        // The accessory view must be invalidated to draw the newly set cloth image.
        gameView.binding.accessoryView.invalidate()
        gameView.showNextButton()
    }
}
