package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle

/**
 * Allows to execute code if the category of current zone is same that other category.
 *
 * @receiver Game view part.
 * @param currentDrawCategoryType Current category to verify.
 * @param endFun Callback run when the category matches.
 */
internal fun DiyGameView.endIfCategoryCurrent(
    currentDrawCategoryType: Int,
    endFun: () -> Unit
) {
    // Passes in CREATED, STARTED or RESUMED; once destroyed the state is DESTROYED, so late calls
    // are dropped.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        // With no current zone, endFun is not called.
        currentZoneModel?.let {
            if (it.drawCategoryType == currentDrawCategoryType) {
                endFun()
            }
        }
    }
}
