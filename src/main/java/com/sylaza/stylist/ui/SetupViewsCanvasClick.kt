/*
 * Opens DiyGameActivity from the homepage for the clicked canvas, after the loading dialog's
 * delayed dismiss, or at once when loadingDialog is null.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.CanvasModel

class SetupViewsCanvasClick (private val activity: MainActivity): (CanvasModel) -> Unit {
    override fun invoke(it: CanvasModel) {
        activity.loadingDialog?.dismissDelay {
            DiyGameActivity.goToActivity(activity, it, false,"homepage")
        }?: DiyGameActivity.goToActivity(activity, it,false, "homepage")
    }
}
