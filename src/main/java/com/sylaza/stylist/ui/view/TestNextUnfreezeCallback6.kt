/*
 * Runs the optional endFun first, then sets gameView.frozenCanvas to false.
 */
package com.sylaza.stylist.ui.view

private class TestNextUnfreezeCallback6(
    private val endFun: (() -> Unit)?,
    private val gameView: GameView
) : () -> Unit {

    override fun invoke() {
        endFun?.invoke()
        gameView.frozenCanvas = false
    }
}
