/*
 * Runs endFun, if any, while the canvas is still frozen, then unfreezes it.
 */
package com.sylaza.stylist.ui.view

internal class TestNextUnfreezeCallback4(
    private val endFun: (() -> Unit)?,
    private val gameView: GameView
) : () -> Unit {

    override fun invoke() {
        endFun?.invoke()
        gameView.frozenCanvas = false
    }
}
