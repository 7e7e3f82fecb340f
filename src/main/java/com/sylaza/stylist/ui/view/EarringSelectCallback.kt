/*
 * Runs when an earring item is picked; it applies that item's earring texture only if the item is
 * still the clicked one.
 */
package com.sylaza.stylist.ui.view

internal class EarringSelectCallback(
    val position: Int,
    val toolAdapter: GameView.ToolAdapter,
    val gameView: GameView,
    val toolModel: GameView.ToolModel
) : () -> Unit {

    override fun invoke() {
        if (position != toolAdapter.clickSelectedIndex) {
            gameView.adapterNotifyDataSetChanged()
            return
        }
        toolAdapter.refreshSelectIndex(position)
        val earringTexture = toolModel.earringTexture
        // A model with no texture still becomes the selected index, but nothing is drawn.
        if (earringTexture != null) {
            gameView.selectEarring(earringTexture)
        }
    }
}
