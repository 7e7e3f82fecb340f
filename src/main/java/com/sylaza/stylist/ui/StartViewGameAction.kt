/*
 * With a loading dialog present, passes a MainActivityInitStartViewClick built from the activity
 * and model to its delayed dismissal. Without a dialog, opens DiyGameActivity directly from the
 * homepage.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.CanvasModel

class StartViewGameAction(private val activity: MainActivity):
    (CanvasModel) -> Unit {
    override fun invoke(it: CanvasModel) {
        val loadingDialog = activity.loadingDialog
        if (loadingDialog != null) {
            loadingDialog.dismissDelay(
                MainActivityInitStartViewClick(
                    activity,
                    it
                )
            )
        } else {
            DiyGameActivity.goToActivity(activity, it, false, "homepage")
        }
    }
}
