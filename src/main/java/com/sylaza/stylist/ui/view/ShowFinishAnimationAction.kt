/*
 * Callback that hides the tool list layout and the bottom background, then starts
 * showFinishViewAnimation on the finish image view.
 */
package com.sylaza.stylist.ui.view

import android.view.View

internal class ShowFinishAnimationAction(
    private val gameView: GameView
) : () -> Unit {

    override fun invoke() {
        val binding = gameView.binding
        binding.toolRecyclerLayout.visibility = View.GONE
        binding.bottomBgView.visibility = View.GONE
        gameView.showFinishViewAnimation(binding.finishIv)
    }

}
