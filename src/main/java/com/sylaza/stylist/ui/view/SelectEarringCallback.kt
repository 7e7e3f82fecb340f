/*
 * Runs after an earring item loads; if the item is still the clicked one, it is marked selected
 * and its earring texture is applied.
 */
package com.sylaza.stylist.ui.view

internal class SelectEarringCallback(
    private val position: Int,
    private val adapter: GameView.ToolSmallAdapter,
    private val view: GameView,
    private val toolModel: GameView.ToolModel
) : () -> Unit {
    override fun invoke() {
        if (position != adapter.clickSelectedIndex) {
            view.adapterNotifyDataSetChanged()
            return
        }
        adapter.refreshSelectIndex(position)
        // Items without an earringTexture get the selection highlight, but nothing is applied to
        // the view.
        toolModel.earringTexture?.let {
            view.selectEarring(it)
        }
    }
}
