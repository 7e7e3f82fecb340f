/*
 * Invokes endFun when non-null, then sets frozenCanvas on gameView to false.
 */
package com.sylaza.stylist.ui.view

private class TestNextUnfreezeCallback3(
    private val endFun: (() -> Unit)?,
    private val gameView: GameView
) : () -> Unit {

    override fun invoke() {
        endFun?.invoke()
        gameView.frozenCanvas = false
    }
}
