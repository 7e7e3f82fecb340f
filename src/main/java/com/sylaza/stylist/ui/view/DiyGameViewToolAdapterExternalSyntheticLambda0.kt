package com.sylaza.stylist.ui.view

/**
 * Defers ToolAdapter.refreshGameView for the captured game view until run is called.
 */
class DiyGameViewToolAdapterExternalSyntheticLambda0(private val gameView: DiyGameView) : Runnable {
    override fun run() {
        DiyGameView.ToolAdapter.refreshGameView(gameView)
    }
}
