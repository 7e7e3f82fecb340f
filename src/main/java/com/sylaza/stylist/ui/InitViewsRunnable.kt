/*
 * When run, calls ShareActivity2.initViewsTask for the held activity.
 */
package com.sylaza.stylist.ui

class InitViewsRunnable(private val activity: ShareActivity2) : Runnable {

    override fun run() {
        ShareActivity2.initViewsTask(activity)
    }
}
