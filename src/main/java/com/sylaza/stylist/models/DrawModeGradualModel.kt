/*
 * Renders a gradient draw-mode entry into a bitmap. The color list becomes parallel color and
 * position arrays, which feed a clamped linear gradient running from the top-left corner toward an
 * angle-derived point, and that gradient fills a new ARGB bitmap.
 */
package com.sylaza.stylist.models

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

import java.io.Serializable
import kotlin.math.cos
import kotlin.math.sin

data class DrawModeGradualModel(var colorId: String,
                                val type: Int,
                                var angle: Float,
                                var colors: List<DrawModeGradualColorModel>) : Serializable {

    fun sampleImage() : Bitmap {

        return sampleImageWithSize(512, 512)
    }

    fun sampleImageWithSize(width : Int, height : Int) : Bitmap {

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)

        val colors = IntArray(this.colors.count())
        val positions = FloatArray(this.colors.count())

        var col_I = 0
        for (color in this.colors) {

            // Colors are stored as hex digits without the leading #; Color.parseColor throws
            // IllegalArgumentException on anything unparseable.
            colors[col_I] = Color.parseColor("#" + color.color)

           positions[col_I] = color.position

            col_I++
        }

        val paint = Paint()

        // Stretch the gradient end point so the rotated gradient covers the whole bitmap
        val radian = angle / 180f * Math.PI
        // For example, a 200×100 bitmap at angle 90 gets end point (100, 200); at angle 0 it gets
        // (200, 100), the bottom-right corner.
        val newWidth = bitmap.width.toDouble() * Math.abs(cos(radian)) + bitmap.height.toDouble() * Math.abs(sin(radian))
        val newHeight = bitmap.width.toDouble() * Math.abs(sin(radian)) + bitmap.height.toDouble() * Math.abs(cos(radian))

        // Colors and positions share indices, so their lengths always match.
        paint.shader = LinearGradient(0f, 0f, newWidth.toFloat(), newHeight.toFloat(),
                colors, positions, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        canvas.drawRect(
            0F,
            0F,
            bitmap.width.toFloat(),
            bitmap.height.toFloat(),
            paint
        )

        return bitmap
    }
}
