/*
 * Calls the optional endFun first, and only afterwards clears gameView's frozenCanvas flag.
 */
package com.sylaza.stylist.ui.view

private class TestNextUnfreezeCallback2(
    private val endFun: (() -> Unit)?,
    private val gameView: GameView
) : () -> Unit {

    override fun invoke() {
        endFun?.invoke()
        gameView.frozenCanvas = false
    }
}
