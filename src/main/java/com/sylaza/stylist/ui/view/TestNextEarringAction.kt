/*
 * Selects the tool model's earring texture if one is set, then moves gameView to the next zone
 * with an unfreezing callback.
 */
package com.sylaza.stylist.ui.view

internal class TestNextEarringAction(
    private val toolModel: GameView.ToolModel,
    private val gameView: GameView,
    private val endFun: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        toolModel.earringTexture?.let { gameView.selectEarring(it) }
        gameView.goNextZone(TestNextUnfreezeCallback4(endFun, gameView))
    }
}
