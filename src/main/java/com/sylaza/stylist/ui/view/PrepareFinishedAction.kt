/*
 * When invoked, hides the tool list and bottom background, then has gameView animate the finish
 * image.
 */
package com.sylaza.stylist.ui.view

import android.view.View

internal class PrepareFinishedAction(
    private val gameView: GameView
) : () -> Unit {
    override fun invoke() {
        gameView.binding.toolRecyclerLayout.visibility = View.GONE
        gameView.binding.bottomBgView.visibility = View.GONE
        gameView.showFinishViewAnimation(gameView.binding.finishIv)
    }
}
