/*
 * Runnable deferring DiyGameView.restoreState on the captured game view until run.
 */
package com.sylaza.stylist.ui.view

class DiyGameViewExternalSyntheticLambda5(private val gameView: DiyGameView) : Runnable {
    override fun run() {
        DiyGameView.restoreState(gameView)
    }
}
