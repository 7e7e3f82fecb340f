/*
 * Runs when an earring item is picked and applies its earring texture only if that item is still
 * the clicked one. Otherwise it only refreshes the list.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.ui.view.GameView.ToolAdapter
import com.sylaza.stylist.ui.view.GameView.ToolModel

internal class ToolAdapterEarringSelected(
    private val position: Int,
    private val adapter: ToolAdapter,
    private val gameView: GameView,
    private val toolModel: ToolModel
) :
    () -> Unit {

    override fun invoke() {
        if (position != adapter.clickSelectedIndex) {
            gameView.adapterNotifyDataSetChanged()
            return
        }

        adapter.refreshSelectIndex(position)
        // A null earringTexture returns here, after the selection index was already refreshed, so
        // the item shows as selected without any earring applied.
        gameView.selectEarring(toolModel.earringTexture ?: return)
    }
}
