/*
 * Hides loadingView and then runs endFun, but only while the lifecycle is at least CREATED and the
 * current zone keeps this category.
 */
package com.sylaza.stylist.ui.view

import android.view.View

import androidx.lifecycle.Lifecycle

internal suspend fun DiyGameView.finishCategoryLoading(
    drawCategoryType: Int,
    loadingView: View?,
    endFun: () -> Unit
) {
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        // A null currentZoneModel gives null, which never equals an Int, so nothing runs.
        if (currentZoneModel?.drawCategoryType == drawCategoryType) {
            loadingView?.visibility = View.GONE
            endFun()
        }
    }
}
