/*
 * Callback that opens the game screen for the given canvas model with false and "claim", then
 * finishes the share screen.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.CanvasModel

internal class GoToGameAction(
    private val shareActivity: ShareActivity,
    private val model: CanvasModel,
) : () -> Unit {

    override fun invoke() {
        GameActivity.goToActivity(
            shareActivity,
            model,
            false,
            "claim"
        )
        shareActivity.finish()
    }
}
