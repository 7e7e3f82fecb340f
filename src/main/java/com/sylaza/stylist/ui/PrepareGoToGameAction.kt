/*
 * When invoked, opens GameActivity for the held canvas model with false and "claim", then finishes
 * the current activity.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.CanvasModel

internal class PrepareGoToGameAction(
    private val activity: ShareActivity2,
    private val model: CanvasModel
) : () -> Unit {

    override fun invoke() {
        GameActivity.goToActivity(activity, model, false, "claim")
        activity.finish()
    }
}
