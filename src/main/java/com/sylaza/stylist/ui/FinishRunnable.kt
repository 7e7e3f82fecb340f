package com.sylaza.stylist.ui

/**
 * Finishes the held activity.
 */
class FinishRunnable(private val activity: ShareActivity2) : Runnable {

    override fun run() {
        activity.finish()
    }
}
