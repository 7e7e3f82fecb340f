package com.sylaza.stylist.ui.view

import android.view.View
import androidx.lifecycle.Lifecycle

/**
 * Allows to execute code if the category of current zone is same that other category.
 *
 * @receiver Game view part.
 * @param currentDrawCategoryType Current category to verify.
 * @param loadingView Loading view, may be null.
 */
internal fun DiyGameView.showLoadingIfCategoryCurrent(
    currentDrawCategoryType: Int,
    loadingView: View?
) {
    // Passes in CREATED, STARTED or RESUMED; after destruction nothing is shown.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        currentZoneModel?.let {
            if (it.drawCategoryType == currentDrawCategoryType) {
                // A null loading view is skipped without error.
                loadingView?.visibility = View.VISIBLE
            }
        }
    }
}
