/*
 * Calls endFun only while the view is at least CREATED and its current zone still has the category
 * type captured at construction, so a late callback for another zone does nothing.
 */
package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle

class DownloadEarringEndCheck(
    private val view: GameView,
    private val currentDrawCategoryType: Int,
    private val endFun: () -> Unit
) {
    fun run() {
        if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            val currentZoneModel = view.currentZoneModel
            if (currentZoneModel != null && currentZoneModel.drawCategoryType == currentDrawCategoryType) {
                endFun()
            }
        }
    }
}
