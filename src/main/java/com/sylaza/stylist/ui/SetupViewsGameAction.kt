/*
 * Opens DiyGameActivity for the given canvas model from the homepage. If a loading dialog exists,
 * the launch waits until its delayed dismissal runs; otherwise it starts immediately.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.CanvasModel

class SetupViewsGameAction(private val activity: MainActivity):
    (CanvasModel) -> Unit {
    override fun invoke(it: CanvasModel) {
        val loadingDialog = activity.loadingDialog
        if (loadingDialog != null) {
            loadingDialog.dismissDelay {
                DiyGameActivity.goToActivity(activity, it, false, "homepage")
            }
        } else {
            DiyGameActivity.goToActivity(activity, it, false, "homepage")
        }
    }
}
