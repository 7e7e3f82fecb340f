/*
 * Opens DiyGameActivity for the stored canvas model with false and the string "complete_page",
 * then finishes the share screen.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.CanvasModel

internal class ShareActivityGoDiyAction(private val activity: ShareActivity, private val model: CanvasModel) : () -> Unit {
    override fun invoke() {
        DiyGameActivity.goToActivity(activity, model, false, "complete_page")
        activity.finish()
    }
}
