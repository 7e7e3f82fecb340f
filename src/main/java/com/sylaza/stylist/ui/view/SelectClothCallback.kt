/*
 * Runs when a cloth bitmap for a tool item finishes loading; if that item is still the clicked
 * one, it is marked selected, and its name and bitmap go to the accessory view.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

internal class SelectClothCallback(
    private val position: Int,
    private val adapter: GameView.ToolSmallAdapter,
    private val view: GameView,
    private val toolModel: GameView.ToolModel,
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // A later click may have moved the selection while loading, so a stale bitmap is dropped
        // and the list is only redrawn.
        if (position != adapter.clickSelectedIndex) {
            view.adapterNotifyDataSetChanged()
            return
        }
        adapter.refreshSelectIndex(position)
        view.clothName = toolModel.imageName
        view.binding.accessoryView.clothImage = bitmap
        view.binding.accessoryView.invalidate()
        view.showNextButton()
    }
}
