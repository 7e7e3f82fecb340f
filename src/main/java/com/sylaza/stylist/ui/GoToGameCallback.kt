/*
 * Opens GameActivity for the stored canvas model, tagged with the "homepage" source.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.CanvasModel

class GoToGameCallback(private val activity: MainActivity,
                       private val model: CanvasModel) :
    () -> Unit {
    override fun invoke() {
        GameActivity.goToActivity(activity, model, false, "homepage")
    }
}
