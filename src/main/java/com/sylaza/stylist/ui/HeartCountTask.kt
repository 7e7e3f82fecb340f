/*
 * Counts a text view from fromInt toward toInt, one step per timer run, over step runs. The shared
 * IntRef keeps progress between runs. The final run calls endFun and cancels the timer, and it
 * still posts the final value.
 */
package com.sylaza.stylist.ui

import androidx.appcompat.widget.AppCompatTextView
import com.sylaza.stylist.utils.CustomUtils
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class HeartCountTask(private val index: Ref.IntRef,
                     private val step: Int,
                     private val endFun: () -> Unit,
                     private val timer: Timer,
                     private val activity: MainActivity,
                     private val fromInt: Int,
                     private val toInt: Int,
                     private val showLiteNum: Boolean,
                     private val textView: AppCompatTextView
) : TimerTask() {
    override fun run() {
        index.element++
        if (index.element >= step) {
            // Clamped so that a late run never overshoots toInt.
            index.element = step
            endFun()
            timer.cancel()
        }
        activity.runOnUiThread {
            // The value is interpolated linearly and rounded. For example, from 10 to 30 with step
            // 4, index 1 gives 10 + round(20 * 1 / 4) = 15.
            val nextInt = fromInt + ((toInt - fromInt) * index.element.toFloat() / step).roundToInt()
            if (showLiteNum) {
                textView.text = CustomUtils.formattedCashCount(nextInt)
            } else {
                textView.text = nextInt.toString()
            }
        }
    }
}
