/*
 * Makes the loading view visible only while the game view is at least created and its current zone
 * has the given draw category type.
 */
package com.sylaza.stylist.ui.view

import android.view.View
import androidx.lifecycle.Lifecycle

/**
 *  Show Loading If Current
 */
internal fun showLoadingIfCurrent(
    gameView: GameView,
    currentDrawCategoryType: Int,
    loadingView: View?,
) {
    if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        val currentZoneModel = gameView.currentZoneModel
        if (currentZoneModel != null && currentZoneModel.drawCategoryType == currentDrawCategoryType) {
            // A null loadingView is skipped without error.
            loadingView?.visibility = View.VISIBLE
        }
    }
}
