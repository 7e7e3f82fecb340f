package com.sylaza.stylist.ui.view

/**
 * Defers adapterNotifyDataSetChanged on the captured game view until run is called.
 */
class DiyToolAdapterNotifyRunnable(private val gameView: DiyGameView) : Runnable {
    override fun run() {
        gameView.adapterNotifyDataSetChanged()
    }
}
