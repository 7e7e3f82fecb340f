/*
 * Runs the optional endFun, then unfreezes the canvas by clearing frozenCanvas.
 */
package com.sylaza.stylist.ui.view

private class TestNextSixthFinish(
    private val endFun: (() -> Unit)?,
    private val gameView: GameView
) : () -> Unit {

    override fun invoke() {
        endFun?.invoke()
        gameView.frozenCanvas = false
    }

}
