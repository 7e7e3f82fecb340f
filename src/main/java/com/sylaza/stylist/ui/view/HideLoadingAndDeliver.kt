/*
 * Hides the loading view and passes a finished bitmap to endFun, but only while the game view is
 * at least created and its current zone still has the given draw category type.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.Lifecycle

/**
 * hide Loading Indicator And Deliver Image
 */
internal fun hideLoadingAndDeliver(
    gameView: GameView,
    currentDrawCategoryType: Int,
    loadingView: View?,
    endFun: (Bitmap) -> Unit,
    img: Bitmap,
) {
    if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        val currentZoneModel = gameView.currentZoneModel
        // If the zone model is null or its draw category type differs, nothing happens: the
        // loading view keeps its visibility and endFun is not called.
        if (currentZoneModel != null && currentZoneModel.drawCategoryType == currentDrawCategoryType) {
            loadingView?.visibility = View.GONE
            endFun(img)
        }
    }
}
