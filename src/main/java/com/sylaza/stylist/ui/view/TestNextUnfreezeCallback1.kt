/*
 * Runs endFun, if given, then sets gameView's frozenCanvas back to false.
 */
package com.sylaza.stylist.ui.view

private class TestNextUnfreezeCallback1(
    private val endFun: (() -> Unit)?,
    private val gameView: GameView
) : () -> Unit {

    override fun invoke() {
        endFun?.invoke()
        gameView.frozenCanvas = false
    }
}
