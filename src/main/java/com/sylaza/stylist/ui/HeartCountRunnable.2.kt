package com.sylaza.stylist.ui

import androidx.appcompat.widget.AppCompatTextView
import com.sylaza.stylist.utils.CustomUtils
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class HeartCountRunnable(
    private val fromInt: Int,
    private val toInt: Int,
    private val index: Ref.IntRef,
    private val step: Int,
    private val showLiteNum: Boolean,
    private val textView: AppCompatTextView
) : Runnable {

    override fun run() {
        // index is read on every run, so advancing the shared counter between posts moves the text
        // along; e.g. 0 to 100, index 3, step 10 shows 30.
        val res = fromInt + ((toInt - fromInt).toFloat() * index.element / step).roundToInt()
        if (showLiteNum) {
            textView.text = CustomUtils.formattedCashCount(res)
        } else {
            textView.text = res.toString()
        }

    }

}
