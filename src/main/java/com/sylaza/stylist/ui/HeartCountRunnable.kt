/*
 * Draws one frame of a counting animation on the UI thread by interpolating between two counts
 * with the shared index.
 */
package com.sylaza.stylist.ui

import androidx.appcompat.widget.AppCompatTextView
import com.sylaza.stylist.utils.CustomUtils
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class HeartCountRunnable(
    private val fromInt: Int,
    private val toInt: Int,
    private val index: Ref.IntRef,
    private val step: Int,
    private val showLiteNum: Boolean,
    private val textView: AppCompatTextView
) : Runnable {
    override fun run() {
        // Linear interpolation, rounded to the nearest value: from 100 to 200 with step 10 at
        // index 3 gives 100 + round(30.0) = 130.
        val mInt = fromInt + ((toInt - fromInt).toFloat() * index.element / step).roundToInt()
        if (showLiteNum) {
            textView.text = CustomUtils.formattedCashCount(mInt)
        } else {
            textView.text = mInt.toString()
        }
    }
}
