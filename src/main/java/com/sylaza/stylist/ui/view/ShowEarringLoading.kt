/*
 * Shows the loading view only while the view is at least CREATED and the current zone still has
 * the requested draw category type.
 */
package com.sylaza.stylist.ui.view

import android.view.View

import androidx.lifecycle.Lifecycle

private fun GameView.showEarringLoading(currentDrawCategoryType: Int, loadingView: View?) {
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        if (this.currentZoneModel?.drawCategoryType == currentDrawCategoryType) {
            loadingView?.visibility = View.VISIBLE
        }
    }
}
