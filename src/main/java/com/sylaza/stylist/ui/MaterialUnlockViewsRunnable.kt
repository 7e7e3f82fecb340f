/*
 * When run, calls ShareActivity2.initMaterialUnlockViewsTask for the held activity.
 */
package com.sylaza.stylist.ui

class MaterialUnlockViewsRunnable(private val activity: ShareActivity2) : Runnable {

    override fun run() {
        ShareActivity2.initMaterialUnlockViewsTask(activity)
    }
}
