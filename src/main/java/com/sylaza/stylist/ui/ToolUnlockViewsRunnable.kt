/*
 * When run, calls ShareActivity2.initToolUnlockViewsTask for the held activity.
 */
package com.sylaza.stylist.ui

class ToolUnlockViewsRunnable(private val activity: ShareActivity2) : Runnable {

    override fun run() {
        ShareActivity2.initToolUnlockViewsTask(activity)
    }
}
