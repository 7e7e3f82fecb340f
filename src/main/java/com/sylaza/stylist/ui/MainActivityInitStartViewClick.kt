/*
 * Callback that opens DiyGameActivity for the given CanvasModel, passing false and the "homepage"
 * source.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.CanvasModel

class MainActivityInitStartViewClick(private val activity: MainActivity,private val model: CanvasModel) : () -> Unit{
    override fun invoke() {
        DiyGameActivity.goToActivity(activity, model, false, "homepage")
    }
}
