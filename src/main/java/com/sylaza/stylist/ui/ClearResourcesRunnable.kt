/*
 * When run, calls ShareActivity2.clearResourcesTask for the held activity.
 */
package com.sylaza.stylist.ui

class ClearResourcesRunnable(private val activity: ShareActivity2) : Runnable {

    override fun run() {
        ShareActivity2.clearResourcesTask(activity)
    }
}
