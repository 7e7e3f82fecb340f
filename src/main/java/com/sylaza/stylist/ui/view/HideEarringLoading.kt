/*
 * Hides the loading view and runs endFun, but only while the view is at least CREATED and the
 * current zone still matches the requested draw category type. A stale callback for another
 * category does nothing.
 */
package com.sylaza.stylist.ui.view

import android.view.View

import androidx.lifecycle.Lifecycle

private fun GameView.hideEarringLoading(currentDrawCategoryType: Int, loadingView: View?, endFun: () -> Unit) {
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        if (this.currentZoneModel?.drawCategoryType == currentDrawCategoryType) {
            loadingView?.visibility = View.GONE
            endFun.invoke()
        }
    }
}
