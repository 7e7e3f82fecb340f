/*
 * Triggers a haptic vibration on each timer run. The shared counter cancels the timer after step
 * runs, and that last run still vibrates.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.managers.HapticFeedbackHelper
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class PlayFeedbackTask(private val index: Ref.IntRef,
                       private val step: Int,
                       private val timer: Timer,
                       ) : TimerTask() {
    override fun run() {
        index.element++
        if (index.element >= step) {
            index.element = step
            timer.cancel()
        }
        HapticFeedbackHelper.shapeBrowVibrator()
    }
}
