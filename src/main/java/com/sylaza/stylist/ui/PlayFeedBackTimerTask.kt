package com.sylaza.stylist.ui

import com.sylaza.stylist.managers.HapticFeedbackHelper
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

// Vibrates once per tick and stops the timer after the given number of steps.
class PlayFeedBackTimerTask(
    private val index: Ref.IntRef,
    private val step: Int,
    private val timer: Timer
) : TimerTask() {

    override fun run() {
        // The count goes up before the check, so with step 3 ticks 1, 2 and 3 vibrate and the
        // third cancels.
        index.element++
        if (index.element >= step) {
            // Clamping holds index at step. If step is zero or less, the first tick cancels and
            // still vibrates once.
            index.element = step
            timer.cancel()
        }
        // Runs after cancel, so the final tick still vibrates.
        HapticFeedbackHelper.shapeBrowVibrator()
    }
}
