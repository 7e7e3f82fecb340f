/*
 * Draws one draggable tool bitmap on a canvas and tilts it as it moves across the screen. A single
 * Matrix holds both position and tilt. startPosition resets the matrix and puts anchorPointF of
 * the bitmap on the given center. updatePosition adds drag deltas that stay inside the padded
 * screen bounds, and calculateRotation then applies only the change in tilt. bindBitmaps must run
 * before onDraw, because both bitmaps are lateinit. onDraw picks the pressed or normal bitmap and,
 * for ShapingBrow, adds a white ring.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PointF
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class ToolItem {
    //中心点
    var centerX = 0f
        private set
    var centerY = 0f
        private set
    //原点
    var anchorPointF = PointF()
    private lateinit var normalBitmap: Bitmap
    private lateinit var pressedBitmap: Bitmap
    var style = ToolStyle.None
    private var paint = Paint()
    private var paintFlagsDrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val indicatorPaint = Paint()
    var indicatorRadius = 0f
    private var rotateAngle = 0f
    var pressed = false
    val padding = SizeUtils.dp2px(15f)
    val bottomPadding = SizeUtils.dp2px(50f)
    private var matrix = Matrix()

    init {
        paint.apply {
            isAntiAlias = true
            isFilterBitmap = true
            flags = Paint.ANTI_ALIAS_FLAG
        }
        indicatorPaint.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = SizeUtils.dp2px(2f).toFloat()
        }
    }

    private fun calculateRotation() {
        // Tilt is 60 degrees per screen width of offset from the middle, negated; with width 1080
        // and anchor x 0, center 540 gives 0 and center 1080 gives -30.
        val rotate = -(((centerX - anchorPointF.x - ScreenUtils.getScreenWidth()/2) / ScreenUtils.getScreenWidth())) * 180 / 3
        // The matrix already holds rotateAngle, so only the difference is rotated in; rotating by
        // the full angle would stack up the tilt on every move.
        matrix.postRotate(rotate - rotateAngle, centerX, centerY)
        rotateAngle = rotate
    }

    fun bindBitmaps(bitmap: Bitmap, pressedBitmap: Bitmap){
        this.normalBitmap = bitmap
        this.pressedBitmap = pressedBitmap
    }

    fun onDraw(canvas: Canvas){
        canvas.drawFilter = paintFlagsDrawFilter
        if (pressed) {
            canvas.drawBitmap(pressedBitmap, matrix, paint)
            when(style){
                ToolStyle.ShapingBrow -> {
                    canvas.drawCircle(centerX, centerY,indicatorRadius, indicatorPaint)
                }
                else -> {}
            }
        } else {
            canvas.drawBitmap(normalBitmap, matrix, paint)
        }
    }

    fun startPosition(x: Float, y: Float){
        this.centerX = x
        this.centerY = y
        // Clearing the matrix and rotateAngle together lets calculateRotation apply the whole tilt
        // from zero.
        matrix.reset()
        matrix.setTranslate(centerX - anchorPointF.x, centerY - anchorPointF.y)
        rotateAngle = 0f
        calculateRotation()
    }

    fun updatePosition(dx: Float, dy: Float){
        // Any axis that would leave the bounds drops the whole move, not just that axis; the
        // bottom edge keeps the larger bottomPadding.
        if(centerX + dx > ScreenUtils.getScreenWidth() - padding) return
        if(centerX + dx < padding) return
        if(centerY + dy > ScreenUtils.getScreenHeight() - bottomPadding) return
        if(centerY + dy < padding) return
        matrix.postTranslate(dx, dy)
        centerX += dx
        centerY += dy
        calculateRotation()
    }
}
