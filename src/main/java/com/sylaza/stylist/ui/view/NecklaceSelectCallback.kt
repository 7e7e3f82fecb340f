/*
 * Passes a necklace bitmap to selectNecklace for an item that is still the clicked one; otherwise
 * it only redraws the tool list.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

internal class NecklaceSelectCallback(
    val position: Int,
    val toolAdapter: GameView.ToolAdapter,
    val gameView: GameView
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        if (position != toolAdapter.clickSelectedIndex) {
            gameView.adapterNotifyDataSetChanged()
            return
        }
        toolAdapter.refreshSelectIndex(position)
        gameView.selectNecklace(bitmap)
    }
}
