/*
 * Runs endFun when provided, then marks gameView's canvas as no longer frozen.
 */
package com.sylaza.stylist.ui.view

private class TestNextUnfreezeCallback8(
    private val endFun: (() -> Unit)?,
    private val gameView: GameView
) : () -> Unit {

    override fun invoke() {
        endFun?.invoke()
        gameView.frozenCanvas = false
    }
}
