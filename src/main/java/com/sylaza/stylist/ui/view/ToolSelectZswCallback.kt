package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

/**
 * Runs with a loaded bitmap: if the clicked position has changed, it only refreshes the adapter;
 * otherwise it selects this position and calls selectZSW with imageName.
 */
internal class ToolSelectZswCallback(
    val position: Int,
    val adapter: GameView.ToolSmallAdapter,
    val view: GameView, val toolModel: GameView.ToolModel
) :
    (Bitmap) -> Unit {
    override fun invoke(it: Bitmap) {
        if (position != adapter.clickSelectedIndex) {
            view.adapterNotifyDataSetChanged()
            return
        }
        adapter.refreshSelectIndex(position)
        view.selectZSW(toolModel.imageName, it)
    }

}
