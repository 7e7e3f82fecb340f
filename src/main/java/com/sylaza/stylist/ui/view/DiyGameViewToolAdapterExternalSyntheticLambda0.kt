package com.sylaza.stylist.ui.view

/**
 * Defers adapterNotifyDataSetChanged on the captured game view until run is called.
 */
class DiyGameViewToolAdapterExternalSyntheticLambda0(private val gameView: DiyGameView) : Runnable {
    override fun run() {
        gameView.adapterNotifyDataSetChanged()
    }
}
