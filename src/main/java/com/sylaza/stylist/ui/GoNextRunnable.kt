package com.sylaza.stylist.ui

/**
 * Posts the activity's goNext as a Runnable.
 */
class GoNextRunnable(private val activity: ShareActivity2) : Runnable {

    override fun run() {
        activity.goNext()
    }
}
