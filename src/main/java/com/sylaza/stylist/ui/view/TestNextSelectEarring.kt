/*
 * Selects the tool's earring texture when one is set, then calls goNextZone with a block that runs
 * endFun and clears frozenCanvas.
 */
package com.sylaza.stylist.ui.view

private class TestNextSelectEarring(
    private val toolModel: GameView.ToolModel,
    private val gameView: GameView,
    private val endFun: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        // A null earringTexture skips the selection but still moves to the next zone.
        toolModel.earringTexture?.let {
            gameView.selectEarring(it)
        }
        gameView.goNextZone {
            endFun?.invoke()
            gameView.frozenCanvas = false
        }
    }

}
