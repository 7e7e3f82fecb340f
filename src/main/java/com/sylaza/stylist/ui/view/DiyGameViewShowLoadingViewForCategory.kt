/*
 * Makes loadingView visible if the lifecycle is at least CREATED and the current zone's
 * drawCategoryType matches.
 */
package com.sylaza.stylist.ui.view

import android.view.View

import androidx.lifecycle.Lifecycle

internal suspend fun DiyGameView.showLoadingViewForCategory(
    drawCategoryType: Int,
    loadingView: View?
) {
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        // A mismatched or null zone leaves the view untouched; a null loadingView is skipped.
        if (currentZoneModel?.drawCategoryType == drawCategoryType) {
            loadingView?.visibility = View.VISIBLE
        }
    }
}
