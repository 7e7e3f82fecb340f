package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle

// Runs endFun only while the view is alive and the selected zone still has the same category.
internal suspend fun DiyGameView.finishForCategory(
    drawCategoryType: Int,
    endFun: () -> Unit
) {
    // Skips endFun once the lifecycle has fallen below CREATED, such as after destruction.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        if (currentZoneModel?.drawCategoryType == drawCategoryType) {
            endFun()
        }
    }
}
