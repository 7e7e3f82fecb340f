package com.sylaza.stylist.ui

import androidx.appcompat.widget.AppCompatTextView
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

// Advances the heart counter one step per tick; on the last step runs the end callback and stops the timer.
class ShowHeartCountTimerTask(
    private val index: Ref.IntRef,
    private val step: Int,
    private val endFun: () -> Unit,
    private val timer: Timer,
    private val activity: ShareActivity2,
    private val fromInt: Int,
    private val toInt: Int,
    private val showLiteNum: Boolean,
    private val textView: AppCompatTextView
) : TimerTask() {

    override fun run() {
        // Incremented before the check, so with step 10 the tenth tick ends the run.
        index.element++
        if (index.element >= step) {
            index.element = step
            // endFun runs on the timer thread, before the final UI step is posted.
            endFun()
            // Cancelling from inside the task lets this run finish, so the last step below still
            // gets posted.
            timer.cancel()
        }
        // Every tick posts a UI update, including the clamped final one showing step of step.
        activity.runOnUiThread(ShowHeartCountRunnable(fromInt, toInt, index, step, showLiteNum, textView))
    }
}
