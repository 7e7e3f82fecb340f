/*
 * A no-argument callback that clears the view's frozenCanvas flag, which is one of the conditions
 * that blocks particle updates in the canvas listener.
 */
package com.sylaza.stylist.ui.view

class ToolMoveTouchUpUnfreeze(
    private val view: BaseGameView,
) : () -> Unit {
    override fun invoke() {
        view.frozenCanvas = false
    }
}
