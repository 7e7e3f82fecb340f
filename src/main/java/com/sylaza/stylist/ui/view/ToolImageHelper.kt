/*
 * Builds makeup tool preview bitmaps by stacking bundled layer images on a new ARGB_8888 canvas,
 * with one layer recoloured. Each builder follows the same path: it loads the layers, scales the
 * colour source or a layer where needed, passes one layer and a colour bitmap to makeTintBitmap,
 * then draws the layers bottom to top at the origin. Colours arrive as bitmaps, as hex strings or
 * as dot-separated hex lists. createColorImage turns a string into a 1×1 bitmap, and
 * sampleImageWithSize turns a list into a horizontal gradient. The foundation builder reads a flag
 * from GiftbossManager's switchersConfig to choose its layer set and output size.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import com.blankj.utilcode.util.ImageUtils
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.giftboss.GiftbossManager

object ToolImageHelper {

    /**
     * Keeps only the first six characters, so "FF0000AA" becomes "#FF0000", opaque red. Any
     * trailing alpha pair is dropped. A string shorter than six characters throws from
     * subSequence.
     */
    fun parseColor(color: String): Int = Color
        .parseColor("#${color.subSequence(0, 6)}")

    /**
     * The output takes bitmap1's size. The colour image is scaled to that size, but bitmap2 is
     * tinted at its own size. The stack, bottom to top, is bitmap3, then the tinted bitmap2, then
     * bitmap1, so bitmap1 overlays the colour.
     */
    fun createBlusherToolImage(colorImage: Bitmap): Bitmap {
        val bitmap1 = ImageUtils.getBitmap(R.mipmap.blusher_preview_1)
        val bitmap2 = ImageUtils.getBitmap(R.mipmap.blusher_preview_2)
        val bitmap3 = ImageUtils.getBitmap(R.mipmap.blusher_preview_3)

        val result = Bitmap.createBitmap(bitmap1.width, bitmap1.height, Bitmap.Config.ARGB_8888)
        val newColorImage = Bitmap.createScaledBitmap(colorImage, bitmap1.width, bitmap1.height, true)
        val tintBitmap2 = makeTintBitmap(bitmap2, newColorImage)

        val canvas = Canvas(result)

        canvas.drawBitmap(bitmap3, 0f, 0f, null)
        canvas.drawBitmap(tintBitmap2, 0f, 0f, null)
        canvas.drawBitmap(bitmap1, 0f, 0f, null)

        return result
    }

    /**
     * The colour source is a 1×1 bitmap, so makeTintBitmap takes its tiling branch and fills
     * bitmap2's shape with a solid colour. bitmap2 is first scaled to bitmap1's size so the tinted
     * layer lines up with the other layers.
     */
    fun createEyeBrowToolImage(color: String): Bitmap {

        val colorImage = createColorImage(parseColor(color))

        val bitmap1 = ImageUtils.getBitmap(R.mipmap.eyebrow_powder_1)
        val bitmap2 = ImageUtils.getBitmap(R.mipmap.eyebrow_powder_2)
        val bitmap3 = ImageUtils.getBitmap(R.mipmap.eyebrow_powder_3)
        val result = Bitmap.createBitmap(bitmap1.width, bitmap1.height, Bitmap.Config.ARGB_8888)
        val scaledBitmap2 = Bitmap.createScaledBitmap(bitmap2, result.width, result.height, true)
        val tintBitmap2 = makeTintBitmap(scaledBitmap2, colorImage)

        val canvas = Canvas(result)

        canvas.drawBitmap(bitmap3, 0f, 0f, null)
        canvas.drawBitmap(tintBitmap2, 0f, 0f, null)
        canvas.drawBitmap(bitmap1, 0f, 0f, null)

        return result
    }

    /**
     * Uses the same scale, tint and three-layer order as createBlusherToolImage, with the eyelash
     * cream layers.
     */
    fun createEyeLineToolImage(colorImage: Bitmap): Bitmap {
        val bitmap1 = ImageUtils.getBitmap(R.mipmap.eyelash_cream_1)
        val bitmap2 = ImageUtils.getBitmap(R.mipmap.eyelash_cream_2)
        val bitmap3 = ImageUtils.getBitmap(R.mipmap.eyelash_cream_3)

        val result = Bitmap.createBitmap(bitmap1.width, bitmap1.height, Bitmap.Config.ARGB_8888)
        val newColorImage = Bitmap.createScaledBitmap(colorImage, bitmap1.width, bitmap1.height, true)
        val tintBitmap2 = makeTintBitmap(bitmap2, newColorImage)

        val canvas = Canvas(result)

        canvas.drawBitmap(bitmap3, 0f, 0f, null)
        canvas.drawBitmap(tintBitmap2, 0f, 0f, null)
        canvas.drawBitmap(bitmap1, 0f, 0f, null)

        return result
    }

    /**
     * Uses the same scale, tint and three-layer order as createBlusherToolImage, with the
     * eyeshadow layers.
     */
    fun createEyeShadowToolImage(colorImage: Bitmap): Bitmap {
        val bitmap1 = ImageUtils.getBitmap(R.mipmap.eyeshadow_preview_1)
        val bitmap2 = ImageUtils.getBitmap(R.mipmap.eyeshadow_preview_2)
        val bitmap3 = ImageUtils.getBitmap(R.mipmap.eyeshadow_preview_3)

        val result = Bitmap.createBitmap(bitmap1.width, bitmap1.height, Bitmap.Config.ARGB_8888)
        val newColorImage = Bitmap.createScaledBitmap(colorImage, bitmap1.width, bitmap1.height, true)
        val tintBitmap2 = makeTintBitmap(bitmap2, newColorImage)

        val canvas = Canvas(result)

        canvas.drawBitmap(bitmap3, 0f, 0f, null)
        canvas.drawBitmap(tintBitmap2, 0f, 0f, null)
        canvas.drawBitmap(bitmap1, 0f, 0f, null)

        return result
    }

    /**
     * Differs from the other tool builders: bitmap3 is the tinted layer and sits at the bottom,
     * and bitmap2 and bitmap1 are drawn untinted over it.
     */
    fun createLipstickToolImage(colorImage: Bitmap): Bitmap {
        val bitmap1 = ImageUtils.getBitmap(R.mipmap.lipstick_preview_1)
        val bitmap2 = ImageUtils.getBitmap(R.mipmap.lipstick_preview_2)
        val bitmap3 = ImageUtils.getBitmap(R.mipmap.lipstick_preview_3)

        val result = Bitmap.createBitmap(bitmap1.width, bitmap1.height, Bitmap.Config.ARGB_8888)
        val newColorImage = Bitmap.createScaledBitmap(colorImage, bitmap1.width, bitmap1.height, true)
        val tintBitmap2 = makeTintBitmap(bitmap3, newColorImage)

        val canvas = Canvas(result)

        canvas.drawBitmap(tintBitmap2, 0f, 0f, null)
        canvas.drawBitmap(bitmap2, 0f, 0f, null)
        canvas.drawBitmap(bitmap1, 0f, 0f, null)

        return result
    }

    /**
     * Both branches size the output from dimension resources rather than from the bitmaps. Only
     * bitmap2 is scaled to that size before tinting. bitmap3 and bitmap1 are drawn at their
     * natural size from the origin, so any part beyond the output bounds is cropped. The colour
     * bitmap is passed to makeTintBitmap unscaled.
     */
    fun createFdyImage(color: Bitmap): Bitmap {
        if (GiftbossManager.instance.switchersConfig.foundationBottleStyleNew) {
            val bitmap1 = ImageUtils.getBitmap(R.mipmap.fdy_bottle_new_3)
            val bitmap2 = ImageUtils.getBitmap(R.mipmap.fdy_bottle_new_2)
            val bitmap3 = ImageUtils.getBitmap(R.mipmap.fdy_bottle_new_1)

            val bitmap1Width =
                CustomApplication.context.resources.getDimensionPixelOffset(R.dimen.new_fdy_width)
            val bitmap1Height =
                CustomApplication.context.resources.getDimensionPixelOffset(R.dimen.new_fdy_height)

            val result = Bitmap.createBitmap(bitmap1Width, bitmap1Height, Bitmap.Config.ARGB_8888)
            val newbitmap2 = Bitmap.createScaledBitmap(bitmap2, result.width, result.height, true)
            val tintBitmap3 = makeTintBitmap(newbitmap2, color)

            val canvas = Canvas(result)

            canvas.drawBitmap(bitmap3, 0f, 0f, null)
            canvas.drawBitmap(tintBitmap3, 0f, 0f, null)
            canvas.drawBitmap(bitmap1, 0f, 0f, null)

            return result
        } else {
            val bitmap1 = ImageUtils.getBitmap(R.mipmap.fdy_bottle_1)
            val bitmap2 = ImageUtils.getBitmap(R.mipmap.fdy_bottle_2)
            val bitmap3 = ImageUtils.getBitmap(R.mipmap.fdy_bottle_3)

            val bitmap1Width =
                CustomApplication.context.resources.getDimensionPixelOffset(R.dimen.fdy_width)
            val bitmap1Height =
                CustomApplication.context.resources.getDimensionPixelOffset(R.dimen.fdy_height)

            val result = Bitmap.createBitmap(bitmap1Width, bitmap1Height, Bitmap.Config.ARGB_8888)
            val newbitmap2 = Bitmap.createScaledBitmap(bitmap2, result.width, result.height, true)
            val tintBitmap3 = makeTintBitmap(newbitmap2, color)

            val canvas = Canvas(result)

            canvas.drawBitmap(bitmap3, 0f, 0f, null)
            canvas.drawBitmap(tintBitmap3, 0f, 0f, null)
            canvas.drawBitmap(bitmap1, 0f, 0f, null)

            return result
        }

    }

    /**
     * Four layers are stacked bottom to top: bitmap1, the tinted bitmap2, bitmap3 and bitmap4. The
     * output takes bitmap4's size. lipsBitmap is passed unscaled, so makeTintBitmap's width-ratio
     * check decides whether it is shrunk or tiled.
     */
    fun createLipsImage(lipsBitmap: Bitmap): Bitmap {
        val bitmap1 = ImageUtils.getBitmap(R.mipmap.lipstick_daub_4)
        val bitmap2 = ImageUtils.getBitmap(R.mipmap.lipstick_daub_3)
        val bitmap3 = ImageUtils.getBitmap(R.mipmap.lipstick_daub_2)
        val bitmap4 = ImageUtils.getBitmap(R.mipmap.lipstick_daub_1)

        val tintBitmap2 = makeTintBitmap(bitmap2, lipsBitmap)
        val result = Bitmap.createBitmap(bitmap4.width, bitmap4.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)

        canvas.drawBitmap(bitmap1, 0f, 0f, null)
        canvas.drawBitmap(tintBitmap2, 0f, 0f, null)
        canvas.drawBitmap(bitmap3, 0f, 0f, null)
        canvas.drawBitmap(bitmap4, 0f, 0f, null)

        return result
    }

    /**
     * Builds the same four-layer stack as the Bitmap overload, but first builds the colour source
     * from the string at bitmap4's size.
     */
    fun createLipsImage(lipsColor: String): Bitmap {
        val bitmap1 = ImageUtils.getBitmap(R.mipmap.lipstick_daub_4)
        val bitmap2 = ImageUtils.getBitmap(R.mipmap.lipstick_daub_3)
        val bitmap3 = ImageUtils.getBitmap(R.mipmap.lipstick_daub_2)
        val bitmap4 = ImageUtils.getBitmap(R.mipmap.lipstick_daub_1)

        val width = bitmap4.width
        val height = bitmap4.height

        // "."-separated colours are drawn as a horizontal gradient
        val bitmap6 = if (lipsColor.contains(".")) {
            val colorArray = lipsColor.split(".")
            val colorBitmap = sampleImageWithSize(
                width,
                height,
                colorArray
            )
            makeTintBitmap(bitmap2, colorBitmap)
        } else {
            // The whole string gets a "#" prefix without trimming, so it must be a full RRGGBB or
            // AARRGGBB value. Otherwise Color.parseColor throws.
            val intColor = Color.parseColor("#$lipsColor")
            val bitmap5 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap5)
            canvas.drawColor(intColor)
            makeTintBitmap(bitmap2, bitmap5)
        }

        val result = Bitmap.createBitmap(bitmap4.width, bitmap4.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(result)
        canvas.drawBitmap(bitmap1, 0f, 0f, null)
        canvas.drawBitmap(bitmap6, 0f, 0f, null)
        canvas.drawBitmap(bitmap3, 0f, 0f, null)
        canvas.drawBitmap(bitmap4, 0f, 0f, null)

        return result
    }

    /**
     * A 1×1 bitmap is enough because makeTintBitmap tiles small tint bitmaps across the whole
     * layer.
     */
    fun createColorImage(color: Int): Bitmap {
        val colorBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(colorBitmap)
        canvas.drawColor(color)
        return colorBitmap
    }

    fun createColorImage(colorString: String): Bitmap {
        val colorBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(colorBitmap)
        canvas.drawColor(parseColor(colorString))
        return colorBitmap
    }

    /**
     * Colour stops are spaced evenly from 0 to 1. For example, three colours give step 0.5 and
     * positions 0, 0.5 and 1. The gradient runs horizontally at mid-height from x=27 to width−15.
     * CLAMP extends the first and last colours into the margins. The only caller splits on ".", so
     * the list has at least two entries.
     */
    private fun sampleImageWithSize(width: Int, height: Int, colorArray: List<String>): Bitmap {
        val colors = IntArray(colorArray.size)
        val position = FloatArray(colorArray.size)
        val step = 1 / (colorArray.size - 1).toFloat()
        for (i in colorArray.indices) {
            colors[i] = Color.parseColor("#${colorArray[i]}")
            position[i] = i * step
        }
        val gradient =
            LinearGradient(
                27f,
                height / 2f,
                width.toFloat() - 15f,
                height / 2f,
                colors,
                position,
                Shader.TileMode.CLAMP
            )
        val paint = Paint()
        paint.shader = gradient
        paint.isAntiAlias = true
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), paint)
        return bitmap
    }

    /**
     * Works in two passes. First, the input is copied into a mask, and SRC_IN paints the tint only
     * where the mask has alpha, keeping the input's silhouette. Second, the input is redrawn and
     * the mask is multiplied over it, so the tint darkens the input's own shading instead of
     * replacing it. The result has the input's size and config.
     */
    fun makeTintBitmap(inputBitmap: Bitmap, tintColor: Bitmap): Bitmap {
        val mask = Bitmap.createBitmap(
            inputBitmap.width,
            inputBitmap.height,
            inputBitmap.config
        )
        val canvas = Canvas(mask)
        canvas.drawBitmap(inputBitmap, 0f, 0f, null)

        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Integer division, so the branch is taken only when the tint is at least four times
        // wider. For example, an input 100 px wide and a tint 450 px wide give 4, so the tint is
        // shrunk to 300 px wide with its aspect ratio kept, and only its left 100 px fall inside
        // the mask. A tint 399 px wide gives 3 and is tiled instead.
        if (tintColor.width / inputBitmap.width > 3) {
            val newTintColor = Bitmap.createScaledBitmap(
                tintColor,
                3 * inputBitmap.width,
                (tintColor.height.toFloat() / tintColor.width.toFloat() * inputBitmap.width * 3).toInt(),
                true
            )

            canvas.drawBitmap(newTintColor, 0f, 0f, paint)
        } else {
            // REPEAT tiles the tint from the origin. A 1×1 tint therefore becomes a flat fill, and
            // a tint the same size as the input maps pixel for pixel.
            paint.shader =
                BitmapShader(tintColor, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

            canvas.drawRect(
                RectF(
                    0f,
                    0f,
                    inputBitmap.width.toFloat(),
                    inputBitmap.height.toFloat()
                ), paint
            )
        }
        val result = Bitmap.createBitmap(
            inputBitmap.width,
            inputBitmap.height,
            inputBitmap.config
        )

        val canvas2 = Canvas(result)
        val paint2 = Paint()
        canvas2.drawBitmap(inputBitmap, 0f, 0f, paint2)

        paint2.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
        canvas2.drawBitmap(mask, 0f, 0f, paint2)

        return result
    }
}
