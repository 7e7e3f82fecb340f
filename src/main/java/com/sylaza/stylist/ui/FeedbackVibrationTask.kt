/*
 * Timer task that fires one haptic vibration per tick and cancels its timer once the shared
 * counter reaches step.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.managers.HapticFeedbackHelper

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.internal.Ref

class FeedbackVibrationTask(val index: Ref.IntRef, val step: Int, val timer: Timer) : TimerTask() {
    override fun run() {
        // The counter lives in a shared IntRef. For example, starting at 0 with step 3, the third
        // tick clamps it to 3 and cancels the timer, yet still vibrates.
        if (++index.element >= step) {
            index.element = step
            timer.cancel()
        }
        HapticFeedbackHelper.shapeBrowVibrator()
    }
}
