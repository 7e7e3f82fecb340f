/*
 * Runs once an earring tool is ready: if another position has been clicked since, it only
 * refreshes the adapter; otherwise it selects this position and applies the earring.
 */
package com.sylaza.stylist.ui.view

internal class ToolSelectEarringCallback(
    val position: Int,
    val adapter: GameView.ToolSmallAdapter,
    val view: GameView, val toolModel: GameView.ToolModel
) :
    () -> Unit {
    override fun invoke() {
        if (position != adapter.clickSelectedIndex) {
            view.adapterNotifyDataSetChanged()
            return
        }
        adapter.refreshSelectIndex(position)
        toolModel.earringTexture?.let { view.selectEarring(it) }
    }

}
