/*
 * Runs endFun only while the view is at least CREATED and the current zone still has the requested
 * draw category type.
 */
package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle

private fun GameView.downloadEarringEnd(currentDrawCategoryType: Int, endFun: () -> Unit) {
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        // A null currentZoneModel makes this comparison false, so endFun is skipped.
        if (this.currentZoneModel?.drawCategoryType == currentDrawCategoryType) {
            endFun.invoke()
        }
    }
}
