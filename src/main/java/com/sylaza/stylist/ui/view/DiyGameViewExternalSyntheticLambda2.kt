/*
 * Runnable deferring DiyGameView.updateToolPanel on the captured game view until run.
 */
package com.sylaza.stylist.ui.view

class DiyGameViewExternalSyntheticLambda2(private val gameView: DiyGameView) : Runnable {
    override fun run() {
        DiyGameView.updateToolPanel(gameView)
    }
}
