/*
 * Timer tick for the counting animation. Each run advances the shared index, and when it reaches
 * step, the run clamps it, calls endFun and cancels the timer. It then posts a HeartCountRunnable
 * to draw that frame.
 */
package com.sylaza.stylist.ui

import androidx.appcompat.widget.AppCompatTextView
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class HeartCountTimerTask(
    private val index: Ref.IntRef,
    private val step: Int,
    private val endFun: () -> Unit,
    private val timer: Timer,
    private val shareActivity: ShareActivity,
    private val fromInt: Int,
    private val toInt: Int,
    private val showLiteNum: Boolean,
    private val textView: AppCompatTextView
) : TimerTask() {
    override fun run() {
        index.element++
        if (index.element >= step) {
            // Clamping makes the last frame show exactly toInt even if the index overshot.
            index.element = step
            // endFun runs on the timer thread, before the final frame is drawn.
            endFun()
            timer.cancel()
        }
        shareActivity.runOnUiThread(
            HeartCountRunnable(
                fromInt,
                toInt,
                index,
                step,
                showLiteNum,
                textView
            )
        )
    }
}
