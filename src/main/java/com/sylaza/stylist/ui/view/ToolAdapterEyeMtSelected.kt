/*
 * Takes the bitmap loaded for an eye item and passes it to gameView.selectEyeMT, but only while
 * that position is still the clicked one.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import com.sylaza.stylist.ui.view.GameView.ToolAdapter

internal class ToolAdapterEyeMtSelected(
    private val position: Int,
    private val adapter: ToolAdapter,
    private val gameView: GameView
) :
    (Bitmap) -> Unit {

    override fun invoke(res: Bitmap) {
        // A mismatch means another item was clicked, so the bitmap is discarded.
        if (position != adapter.clickSelectedIndex) {
            gameView.adapterNotifyDataSetChanged()
            return
        }

        adapter.refreshSelectIndex(position)
        gameView.selectEyeMT(res)
    }
}
