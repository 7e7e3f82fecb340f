package com.sylaza.stylist.ui.view

import android.view.View
import androidx.lifecycle.Lifecycle

/**
 * Allows to execute code if the category of current zone is same that other category.
 *
 * @receiver Game view part.
 * @param currentDrawCategoryType Current category to verify.
 * @param loadingView Loading view, may be null.
 * @param endFun Callback run when the category matches.
 */
internal fun DiyGameView.hideLoadingAndEndIfCategoryCurrentAlt(
    currentDrawCategoryType: Int,
    loadingView: View?,
    endFun: () -> Unit
) {
    // Passes in CREATED, STARTED or RESUMED; after destruction neither step runs.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        currentZoneModel?.let {
            if (it.drawCategoryType == currentDrawCategoryType) {
                // Hidden before endFun runs; endFun still runs when loadingView is null.
                loadingView?.visibility = View.GONE
                endFun()
            }
        }
    }
}
