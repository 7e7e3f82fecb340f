/*
 * A timer task that raises a shared counter on each tick and plays a haptic pulse on every tick,
 * then stops its timer once the counter reaches step.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.managers.HapticFeedbackHelper
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class PlayFeedBackWithTimeTask(val index: Ref.IntRef, val step: Int, val timer: Timer) : TimerTask() {
    override fun run() {
        index.element++
        if (index.element >= step) {
            // The pulse below still fires on this last tick, so step 3 gives three pulses.
            index.element = step
            timer.cancel()
        }
        HapticFeedbackHelper.shapeBrowVibrator()
    }
}
