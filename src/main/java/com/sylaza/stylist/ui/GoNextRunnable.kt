package com.sylaza.stylist.ui

/**
 * Posts the activity's static goNext task as a Runnable.
 */
class GoNextRunnable(private val activity: ShareActivity2) : Runnable {

    override fun run() {
        ShareActivity2.goNextTask(activity)
    }
}
