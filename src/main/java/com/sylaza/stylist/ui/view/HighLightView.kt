/*
 * Draws the assigned path as a moving black-and-white dashed outline over the image. It draws two
 * dash passes in opposite phase and shifts the dash phase over time. The timing loop runs through
 * refreshHandler and onDraw together. Each handler tick advances offset and invalidates the view.
 * Each draw then queues the next tick 40 ms later, so the outline moves only while the view keeps
 * being drawn. startAnimation and stopAnimation switch the loop on and off by showing or hiding
 * the view.
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R

class HighLightView : AppCompatImageView {

    /**
     * When null, nothing is outlined, but each draw still schedules the next tick.
     */
    var path: Path? = null
    private var paint: Paint = Paint()

    /**
     * Dash phase shared by both passes, raised by a tenth of dashWidth per tick. One full on/off
     * cycle of 2 × dashWidth therefore takes 20 ticks, about 800 ms.
     */
    private var offset: Float = 0f
    private val dashWidth = CustomApplication.getContext().resources.getDimension(R.dimen.highLight_dashWidth)

    private var showAnimation: Boolean = true

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        paint.apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            isAntiAlias = true
            flags = Paint.ANTI_ALIAS_FLAG
            strokeWidth = 2.0f
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()


        // The loop restarts on reattach unless stopAnimation was called last.
        if (showAnimation) startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Drops any pending tick so the handler stops invalidating a view that is no longer
        // attached.
        refreshHandler.removeCallbacksAndMessages(null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        path?.let {
            paint.color = Color.BLACK
            paint.pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashWidth), offset)
            canvas.drawPath(it, paint)

            paint.color = Color.WHITE
            // The white pass is shifted by one dash length, so its dashes fill the gaps left by
            // the black pass and the line alternates black and white.
            paint.pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashWidth), offset + dashWidth)
            canvas.drawPath(it, paint)
        }

        // Clearing first keeps at most one tick queued, even when the view is redrawn for other
        // reasons.
        refreshHandler.removeCallbacksAndMessages(null)
        refreshHandler.sendEmptyMessageDelayed(0, 40L)
    }

    /**
     * The callback does not reschedule itself; the next tick comes from onDraw after invalidate().
     */
    private val refreshHandler = Handler(Handler.Callback {
        offset += dashWidth * 0.1f
        invalidate()
        true
    })

    fun startAnimation() {
        showAnimation = true
        refreshHandler.removeCallbacksAndMessages(null)
        visibility = View.VISIBLE
        refreshHandler.sendEmptyMessage(0)
    }

    fun stopAnimation() {
        showAnimation = false

        // With the view GONE, onDraw stops running, so no further tick is queued.
        visibility = View.GONE
        refreshHandler.removeCallbacksAndMessages(null)
    }
}
