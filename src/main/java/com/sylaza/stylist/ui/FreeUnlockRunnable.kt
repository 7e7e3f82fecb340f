/*
 * When run, calls ShareActivity2.freeUnlockTask for the held activity.
 */
package com.sylaza.stylist.ui

class FreeUnlockRunnable(private val activity: ShareActivity2) : Runnable {

    override fun run() {
        ShareActivity2.freeUnlockTask(activity)
    }
}
