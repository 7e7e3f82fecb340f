/*
 * Moves gameView to the next zone, passing a callback that runs endFun, then clears frozenCanvas.
 */
package com.sylaza.stylist.ui.view

internal class TestNextZoneAction(
    private val gameView: GameView,
    private val endFun: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        gameView.goNextZone(TestNextUnfreezeCallback7(endFun, gameView))
    }
}
