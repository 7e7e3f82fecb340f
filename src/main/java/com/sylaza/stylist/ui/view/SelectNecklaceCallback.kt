/*
 * Applies a loaded necklace bitmap through selectNecklace, but only if its list position is still
 * the adapter's clicked index.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

internal class SelectNecklaceCallback(
    private val position: Int,
    private val adapter: GameView.ToolSmallAdapter,
    private val view: GameView
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // A stale load just redraws the list, so the newest click wins.
        if (position != adapter.clickSelectedIndex) {
            view.adapterNotifyDataSetChanged()
            return
        }
        adapter.refreshSelectIndex(position)
        view.selectNecklace(bitmap)
    }
}
