/*
 * Runnable that tells the battle activity to close its start animation.
 */
package com.sylaza.stylist.ui

internal class CloseStartAnimationRunnable(private val activity: BattleActivity) : Runnable {
    override fun run() {
        activity.closeStartAnimation()
    }

}
