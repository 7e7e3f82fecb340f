/*
 * A RelativeLayout that inflates its own binding layout into itself and keeps the lightIv image
 * spinning while the view is attached to a window. Every constructor calls init, so binding is set
 * before any attach callback can touch it. The spin starts in onAttachedToWindow and is cleared in
 * onDetachedFromWindow, so each re-attach starts a fresh animation.
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import com.sylaza.stylist.databinding.ViewRoomCashBinding
import com.sylaza.stylist.models.RoomDecorateItem

class RoomCashView : RelativeLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    var roomDecorateItem: RoomDecorateItem? = null

    private lateinit var binding: ViewRoomCashBinding

    private fun init() {
        binding = ViewRoomCashBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The pivot is the view's centre (0.5 relative to itself). Turning 0 to 359 degrees in 10 s
     * with a linear interpolator repeats forever at a steady rate of about 36 degrees per second.
     */
    private fun startRotateAnimation() {
        val animation =
            RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 10000
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()
        binding.lightIv.startAnimation(animation)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startRotateAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.lightIv.clearAnimation()
    }
}
