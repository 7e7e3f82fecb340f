/*
 * Shows one frame of a counting animation, placing the text between fromInt and toInt according to
 * the shared index out of step.
 */
package com.sylaza.stylist.ui

import androidx.appcompat.widget.AppCompatTextView
import com.sylaza.stylist.utils.CustomUtils
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class ShowHeartCountRunnable(val fromInt: Int, val toInt: Int, val index: Ref.IntRef, val step: Int, val showLiteNum: Boolean, val textView: AppCompatTextView) : Runnable {
    override fun run() {
        // The value moves in a straight line and is rounded, so going from 100 to 200 with index 1
        // of step 4 gives 125.
        val currInt = fromInt + ((toInt - fromInt).toFloat() * index.element / step).roundToInt()
        // The lite display shows the number in cash format, and the other shows the plain integer.
        if (showLiteNum) {
            textView.text = CustomUtils.formattedCashCount(currInt)
        } else {
            textView.text = currInt.toString()
        }
    }
}
