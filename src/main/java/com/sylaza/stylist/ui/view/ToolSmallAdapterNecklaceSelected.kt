/*
 * Takes the bitmap loaded for a necklace item in ToolSmallAdapter and passes it to
 * gameView.selectNecklace, but only while this position is still the clicked one.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import com.sylaza.stylist.ui.view.GameView.ToolSmallAdapter

internal class ToolSmallAdapterNecklaceSelected(
    private val position: Int,
    private val adapter: ToolSmallAdapter,
    private val gameView: GameView
) :
    (Bitmap) -> Unit {

    override fun invoke(res: Bitmap) {
        // Another clicked position makes this result outdated, so only the list is redrawn.
        if (position != adapter.clickSelectedIndex) {
            gameView.adapterNotifyDataSetChanged()
            return
        }

        adapter.refreshSelectIndex(position)
        gameView.selectNecklace(res)
    }
}
