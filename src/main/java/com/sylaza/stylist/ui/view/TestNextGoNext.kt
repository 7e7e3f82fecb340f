/*
 * Asks GameView to go to the next zone. Running endFun and clearing frozenCanvas are passed as
 * goNextZone's completion block.
 */
package com.sylaza.stylist.ui.view

private class TestNextGoNext(
    private val gameView: GameView,
    private val endFun: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        gameView.goNextZone {
            endFun?.invoke()
            gameView.frozenCanvas = false
        }
    }

}
