/*
 * Calls endFun when present, then resets gameView's frozenCanvas flag to false.
 */
package com.sylaza.stylist.ui.view

private class TestNextUnfreezeCallback5(
    private val endFun: (() -> Unit)?,
    private val gameView: GameView
) : () -> Unit {

    override fun invoke() {
        endFun?.invoke()
        gameView.frozenCanvas = false
    }
}
