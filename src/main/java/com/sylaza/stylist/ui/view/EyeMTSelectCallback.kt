/*
 * Takes an eye bitmap for a tool item and passes it to selectEyeMT, but only if the item is still
 * the one clicked.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

internal class EyeMTSelectCallback(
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
        gameView.selectEyeMT(bitmap)
    }
}
