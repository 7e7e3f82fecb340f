/*
 * Invoking clears the game view's frozenCanvas flag, unfreezing its canvas.
 */
package com.sylaza.stylist.ui.view

private class OnTouchUpUnfreeze(private val gameView: BaseGameView) : () -> Unit {
    override fun invoke() {
        gameView.frozenCanvas = false
    }
}
