package com.sylaza.stylist.ui

/**
 * Runs the static finish task for the held activity.
 */
class FinishRunnable(private val activity: ShareActivity2) : Runnable {

    override fun run() {
        ShareActivity2.finishTask(activity)
    }
}
