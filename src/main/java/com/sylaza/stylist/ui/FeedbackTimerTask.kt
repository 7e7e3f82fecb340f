/*
 * A timer task that vibrates on each run and advances a shared counter, cancelling its timer once
 * the counter reaches step.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.managers.HapticFeedbackHelper

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.internal.Ref

class FeedbackTimerTask(private val index: Ref.IntRef, private val step: Int, private val timer: Timer) : TimerTask() {
    override fun run() {
        index.element++
        if(index.element >= step) {
            index.element = step
            timer.cancel()
        }
        // Still vibrates on the final run, after the timer is cancelled.
        HapticFeedbackHelper.shapeBrowVibrator()
    }
}
