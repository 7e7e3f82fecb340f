/*
 * Callback that opens the DIY game screen for the given canvas model, then finishes the share
 * activity.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.CanvasModel

private class GoDiyAction(val activity: ShareActivity, val model: CanvasModel): () -> Unit{
    override fun invoke() {
        DiyGameActivity.goToActivity(activity, model, false, "complete_page")
        activity.finish()
    }
}
