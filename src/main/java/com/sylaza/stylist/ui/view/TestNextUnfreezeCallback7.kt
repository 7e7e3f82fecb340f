/*
 * Invokes endFun if non-null, and only after that clears frozenCanvas on gameView.
 */
package com.sylaza.stylist.ui.view

internal class TestNextUnfreezeCallback7(
    private val endFun: (() -> Unit)?,
    private val gameView: GameView
) : () -> Unit {

    override fun invoke() {
        endFun?.invoke()
        gameView.frozenCanvas = false
    }
}
