/*
 * Hides the loading view and then calls endFun, but only while the view is at least CREATED and
 * its current zone's drawCategoryType matches the constructor value.
 */
package com.sylaza.stylist.ui.view

import android.view.View
import androidx.lifecycle.Lifecycle

class EarringLoadingHideAndEndB(
    private val view: GameView,
    private val currentDrawCategoryType: Int,
    private val loadingView: View?,
    private val endFun: () -> Unit
) {
    fun run() {
        if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            val currentZoneModel = view.currentZoneModel
            if (currentZoneModel != null && currentZoneModel.drawCategoryType == currentDrawCategoryType) {
                // A null loadingView is skipped and endFun still runs.
                loadingView?.visibility = View.GONE
                endFun()
            }
        }
    }
}
