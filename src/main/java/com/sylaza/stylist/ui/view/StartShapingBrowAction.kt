/*
 * Invoking runs the game view's brow-shaping action, then the supplied end callback.
 */
package com.sylaza.stylist.ui.view

private class StartShapingBrowAction(
    private val gameView: BaseGameView,
    private val endFun: () -> Unit
) : () -> Unit {
    override fun invoke() {
        gameView.doShapingBrowAction()
        endFun.invoke()
    }
}
