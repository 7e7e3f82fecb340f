/*
 * Callback that hides the next button when built with nextGone true; otherwise invoking it does
 * nothing.
 */
package com.sylaza.stylist.ui.view

import android.view.View

private class HideSkipViewsAction(
    private val nextGone: Boolean,
    private val gameView: GameView
) : () -> Unit {

    override fun invoke() {
        if (nextGone) {
            gameView.binding.nextIv.visibility = View.GONE
        }
    }

}
