/*
 * Timer task that vibrates on every run until a shared counter reaches step.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.managers.HapticFeedbackHelper

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.internal.Ref

class ShareActivityFeedbackTimerTask(
    private val index: Ref.IntRef,
    private val step: Int,
    private val timer: Timer,
) : TimerTask() {
    override fun run() {
        // Starting at 0 with step 3, the third run clamps the counter to 3 and cancels the timer,
        // and it still vibrates that time.
        if (++index.element >= step) {
            index.element = step
            timer.cancel()
        }
        HapticFeedbackHelper.shapeBrowVibrator()
    }

}
