/*
 * Draws up to three optional bitmaps (an eyelash and two eyebrows), each scaled into a rectangle
 * supplied by the caller. Assigning a bitmap or a rect does not call invalidate, so callers must
 * request a redraw themselves. release only drops the references.
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 绘制眼睫毛和左右眉毛的view
 */
class EyeAccView : View {
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?) : super(context) {}

    /**
     * A null source rect draws the whole bitmap stretched to the destination. The drawing order is
     * eyelash, left eyebrow, right eyebrow, so later images cover earlier ones where they overlap.
     * A bitmap left at null is skipped.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        eyelashBitmap?.run {
            canvas.drawBitmap(
                this, null,
                eyelashRect, null
            )
        }
        leftEyebrowBitmap?.run {
            canvas.drawBitmap(
                this, null,
                leftEyebrowRect, null
            )
        }
        rightEyebrowBitmap?.run {
            canvas.drawBitmap(
                this, null,
                rightEyebrowRect, null
            )
        }
    }

    /**
     * 用于渲染的眼睫毛图片
     */
    var eyelashBitmap: Bitmap? = null

    /**
     * 渲染的眼睫毛的位置
     */
    var eyelashRect = RectF()

    /**
     * 左眉毛的bitmap
     */
    var leftEyebrowBitmap: Bitmap? = null

    /**
     * 渲染的左眉毛的位置
     */
    var leftEyebrowRect = RectF()

    /**
     * 右眉毛的bitmap
     */
    var rightEyebrowBitmap: Bitmap? = null

    /**
     * 渲染的右眉毛的位置
     */
    var rightEyebrowRect = RectF()

    /**
     * 释放资源
     */
    fun release() {
        // Without an invalidate call, the last frame stays on screen until the next redraw, and
        // the bitmaps are not recycled here.
        eyelashBitmap = null
        leftEyebrowBitmap = null
        rightEyebrowBitmap = null
    }
}
