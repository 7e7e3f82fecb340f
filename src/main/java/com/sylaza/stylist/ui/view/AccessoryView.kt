/*
 * Custom view that layers optional hair, clothing, necklace and earring bitmaps on a canvas. Each
 * bitmap has its own destination rect, passed through scaled with one factor derived from screen
 * width. Callers set the bitmaps, rects and hairType, and the view paints them in a fixed
 * back-to-front order when drawn.
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.scale as scaled // RectF.scale(float), a hidden platform member in android-all, would shadow the extension

class AccessoryView : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attr,
        defStyleAttr,
        defStyleRes
    )

    var clothImage: Bitmap? = null
    var hairStyleBitmap: Bitmap? = null
    var hairStyleBeforeBitmap: Bitmap? = null
    var hairType = 0
    var leftEarringBitmap: Bitmap? = null
    var rightEarringBitmap: Bitmap? = null
    var necklaceBitmap: Bitmap? = null

    /**
     * Computed once at construction as a float division. For example, a 1080 px screen over a
     * 540-wide body rect gives 2.
     */
    var scale = ScreenUtils.getAppScreenWidth() / Constants.CLOTH_BODY_RECT.width()

    /**
     * Both default to the same CLOTH_BODY_RECT object, so hair and cloth share one rect until
     * either is reassigned.
     */
    var hairStyleRect = Constants.CLOTH_BODY_RECT
    var clothRect = Constants.CLOTH_BODY_RECT
    var necklaceRect = RectF()
    var leftEarringRect = RectF()
    var rightEarringRect = RectF()

    /**
     * Later draws cover earlier ones: back hair, cloth, necklace, front hair, then earrings. Null
     * bitmaps are skipped, and a null source rect draws the whole bitmap.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw

        if (null != hairStyleBitmap) canvas.drawBitmap(hairStyleBitmap!!, null, hairStyleRect.scaled(scale), null)

        if (null != clothImage) canvas.drawBitmap(clothImage!!, null, clothRect.scaled(scale), null)

        if (null != necklaceBitmap) canvas.drawBitmap(necklaceBitmap!!, null, necklaceRect.scaled(scale), null)

        if (null != hairStyleBeforeBitmap)
            canvas.drawBitmap(hairStyleBeforeBitmap!!, null, hairStyleRect.scaled(scale), null)

        // 0 draws both earrings, 1 draws only the left, 2 draws only the right, and any other
        // value draws none.
        when (hairType) {
            0 -> {
                if (null != leftEarringBitmap)
                    canvas.drawBitmap(leftEarringBitmap!!, null, leftEarringRect.scaled(scale), null)
                if (null != rightEarringBitmap)
                    canvas.drawBitmap(rightEarringBitmap!!, null, rightEarringRect.scaled(scale), null)
            }
            1 -> {
                if (null != leftEarringBitmap)
                    canvas.drawBitmap(leftEarringBitmap!!, null, leftEarringRect.scaled(scale), null)
            }
            2 -> {
                if (null != rightEarringBitmap)
                    canvas.drawBitmap(rightEarringBitmap!!, null, rightEarringRect.scaled(scale), null)
            }
            else -> {}
        }
    }
}
