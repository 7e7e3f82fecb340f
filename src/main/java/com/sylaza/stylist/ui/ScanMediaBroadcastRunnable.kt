/*
 * When run, calls ShareActivity2.notifyScanMediaBroadcastTask for the held activity.
 */
package com.sylaza.stylist.ui

class ScanMediaBroadcastRunnable(private val activity: ShareActivity2) : Runnable {

    override fun run() {
        ShareActivity2.notifyScanMediaBroadcastTask(activity)
    }
}
