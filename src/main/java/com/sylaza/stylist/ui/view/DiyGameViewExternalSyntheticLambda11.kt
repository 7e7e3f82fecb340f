/*
 * Runnable that calls DiyGameView.refreshCanvas with the captured game view when run.
 */
package com.sylaza.stylist.ui.view

class DiyGameViewExternalSyntheticLambda11(private val gameView: DiyGameView) : Runnable {
    override fun run() {
        DiyGameView.refreshCanvas(gameView)
    }
}
