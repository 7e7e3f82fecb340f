/*
 * A custom View that draws one draggable makeup tool, held in a ToolItem, and reports the tool's
 * position to a ToolViewListener as the user drags it. setToolStyle picks a brush radius, an
 * anchor offset in dp and a pair of bitmaps for each ToolStyle, then scales the radius by
 * screenScale into the item's indicator radius. onTouchEvent turns each move into a delta that it
 * applies to the item, and it forwards down, move and up events to the listener unless frozen is
 * set. showToolAppearAnimation and toolDismissAnimation slide the whole view out to an offset of
 * the screen's width and height and back, setting frozen while they run. getToolStyle maps a
 * ZoneModel to a style.
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.sylaza.stylist.R
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.models.ZoneModel

class TouchMoveView : View {
    /**
     * When true, onTouchEvent returns the superclass result without moving the tool or notifying
     * the listener. The slide animations set and clear it.
     */
    var frozen = false
    /**
     * Last touch point, used to compute each move delta. It is reset to 0 on up or cancel.
     */
    private var oldx = 0f
    private var oldy = 0f
    var listener: ToolViewListener? = null
    /**
     * Only read in setToolStyle, so a change takes effect at the next style change.
     */
    var screenScale = 1f
    /**
     * Unscaled radius for the current style. It is 0 for styles with no case of their own.
     */
    var brushRadius = 0

    /**
     * Every constructor calls initViews, which assigns this, so it is set before any other member
     * uses it.
     */
    internal lateinit var toolItem: ToolItem
    /**
     * Last style applied. showToolAppearAnimation compares against it to decide whether a swap is
     * needed.
     */
    private var style = ToolStyle.None
    /**
     * Offset in dp, converted to px when stored as toolItem.anchorPointF.
     */
    private var paintOffsetPoint = PointF()

    var lipsColor: String? = null
    /**
     * When set, it takes precedence over lipsColor in bindLipsBitmap.
     */
    var lipsColorBitmap: Bitmap? = null


    /**
     * Builds one lips image and binds it as both bitmaps, using the bitmap if present and
     * otherwise a non-empty color. If neither is available, nothing is bound and no redraw is
     * requested.
     */
    private fun bindLipsBitmap() {
        val lipsColorBitmap = lipsColorBitmap
        if (lipsColorBitmap != null) {
            ToolImageHelper.createLipsImage(lipsColorBitmap).let {
                toolItem.bindBitmaps(it, it)
            }
            invalidate()
        } else {
            lipsColor?.let {
                if (it.isNotEmpty()) {
                    ToolImageHelper.createLipsImage(it).let {
                        toolItem.bindBitmaps(it, it)
                    }
                    invalidate()
                }
            }
        }

    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews()
    }

    /**
     * Binds two blank 10x10 bitmaps so the item has bitmaps before any style is set.
     */
    private fun initViews() {
        toolItem = ToolItem()
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).let {
            val bitmapP = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
            toolItem.bindBitmaps(it, bitmapP)
        }
    }

    private fun noticeDown() {
        listener?.onTouchDown(toolItem.centerX, toolItem.centerY)
    }

    private fun noticeMove() {
        listener?.onTouchMove(toolItem.centerX, toolItem.centerY)
    }

    internal fun setToolStyle(style: ToolStyle) {
        this.style = style
        toolItem.style = style
        // Cleared here and set again after the when, from the radius chosen for the style.
        toolItem.indicatorRadius = 0f
        when (style) {
            ToolStyle.ShapingBrow -> {
                brushRadius = 30
                paintOffsetPoint = PointF(10f, -2f)
                val bitmap = ImageUtils.getBitmap(R.mipmap.tool0)
                val bitmapP = ImageUtils.getBitmap(R.mipmap.tool0)
                toolItem.bindBitmaps(bitmap, bitmapP)
            }
            ToolStyle.Brow -> {
                brushRadius = 50
                paintOffsetPoint = PointF(11.75f, 0f)
                val bitmap = ImageUtils.getBitmap(R.mipmap.tool1)
                val bitmapP = ImageUtils.getBitmap(R.mipmap.tool1)
                toolItem.bindBitmaps(bitmap, bitmapP)
            }
            ToolStyle.ShadowM -> {
                brushRadius = 75
                paintOffsetPoint = PointF(16.5f, 9f)
                val bitmap = ImageUtils.getBitmap(R.mipmap.tool3)
                val bitmapP = ImageUtils.getBitmap(R.mipmap.tool3_p)
                toolItem.bindBitmaps(bitmap, bitmapP)
            }
            ToolStyle.ShadowL -> {
                brushRadius = 100
                paintOffsetPoint = PointF(23.5f, 16f)
                val bitmap = ImageUtils.getBitmap(R.mipmap.tool2)
                val bitmapP = ImageUtils.getBitmap(R.mipmap.tool2_p)
                toolItem.bindBitmaps(bitmap, bitmapP)
            }
            ToolStyle.Line -> {
                brushRadius = 50
                paintOffsetPoint = PointF(15.5f, 8f)
                val bitmap = ImageUtils.getBitmap(R.mipmap.tool4)
                val bitmapP = ImageUtils.getBitmap(R.mipmap.tool4)
                toolItem.bindBitmaps(bitmap, bitmapP)
            }
            ToolStyle.WipeCheek -> {
                brushRadius = 150
                paintOffsetPoint = PointF(41.5f, 33.5f)
                val bitmap = ImageUtils.getBitmap(R.mipmap.tool7)
                val bitmapP = ImageUtils.getBitmap(R.mipmap.tool7_p)
                toolItem.bindBitmaps(bitmap, bitmapP)
            }
            ToolStyle.FDY -> {
                // Half the configured tool width, using integer division, so a width of 125 gives
                // 62.
                brushRadius = GiftbossManager.instance.switchersConfig.fdyToolWidth / 2
                paintOffsetPoint = PointF(50f, 30f)
                val bitmap = ImageUtils.getBitmap(R.mipmap.tool6)
                val bitmapP = ImageUtils.getBitmap(R.mipmap.tool6_p)
                toolItem.bindBitmaps(bitmap, bitmapP)
            }
            ToolStyle.Lips -> {
                brushRadius = 100
                paintOffsetPoint = PointF(33f, 32.5f)

                // Falls back to the stock tool5 image only when neither lips color source is set.
                if (lipsColor.isNullOrEmpty() && lipsColorBitmap == null) {
                    val bitmap = ImageUtils.getBitmap(R.mipmap.tool5)
                    val bitmapP = ImageUtils.getBitmap(R.mipmap.tool5)
                    toolItem.bindBitmaps(bitmap, bitmapP)
                } else {
                    bindLipsBitmap()
                }


            }
            ToolStyle.CancelTheDeal -> {
                brushRadius = 50
                paintOffsetPoint = PointF(14f, 5f)
                val bitmap = ImageUtils.getBitmap(R.mipmap.tool8)
                val bitmapP = ImageUtils.getBitmap(R.mipmap.tool8)
                toolItem.bindBitmaps(bitmap, bitmapP)
            }
            ToolStyle.LipBrush -> {
                brushRadius = 50
                paintOffsetPoint = PointF(16f, 5f)
                val bitmap = ImageUtils.getBitmap(R.mipmap.tool9)
                val bitmapP = ImageUtils.getBitmap(R.mipmap.tool9_p)
                toolItem.bindBitmaps(bitmap, bitmapP)
            }
            else -> {
                brushRadius = 0
                paintOffsetPoint = PointF(0f, 0f)
                val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                val bitmapP = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                toolItem.bindBitmaps(bitmap, bitmapP)
            }
        }
        // For example, ShadowL with radius 100 and screenScale 1.5 gives an indicator radius of
        // 150.
        toolItem.indicatorRadius = brushRadius * screenScale
        toolItem.anchorPointF = PointF(
            SizeUtils.dp2px(paintOffsetPoint.x).toFloat(),
            SizeUtils.dp2px(paintOffsetPoint.y).toFloat()
        )
        invalidate()
    }

    /**
     * Acts only while the Lips style is active. A lips color set under another style appears at
     * the next setToolStyle(Lips).
     */
    fun refreshLipsBitmap() {

        if (style == ToolStyle.Lips) {
            bindLipsBitmap()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        toolItem.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The superclass result is what gets returned for frozen, move, up and cancel events. Down
        // always returns true.
        val consumed = super.onTouchEvent(event)
        if (frozen) {
            return consumed
        }
        val newx = event.x
        val newy = event.y

        when (event.action and MotionEvent.ACTION_MASK) {
            // Returning true claims the gesture, so the rest of its events reach this view.
            MotionEvent.ACTION_DOWN -> {
                oldx = newx
                oldy = newy

                toolItem.pressed = true
                invalidate()
                noticeDown()

                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                oldx = 0f
                oldy = 0f

                toolItem.pressed = false
                invalidate()

                // Passes the raw touch point, while down and move pass the tool's center.
                listener?.onTouchUp(newx, newy)
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves by the change since the last event. For example, going from (100,200) to
                // (110,195) moves the tool by (10,-5).
                toolItem.updatePosition(newx - oldx, newy - oldy)
                invalidate()

                oldx = newx
                oldy = newy

                noticeMove()
            }
        }

        return consumed
    }

    /**
     * Brings the tool back on screen at targetPointF and calls endFunc when it is settled.
     */
    fun showToolAppearAnimation(
        style: ToolStyle,
        targetPointF: PointF,
        endFunc: () -> Unit,
    ) {
        // For a new style, the tool is first dismissed, then the style is swapped while off
        // screen, the tool is placed at the target, and the view slides back to translation 0.
        if (style != this.style) {
            toolDismissAnimation {
                // Stays true through the return slide and is cleared only in the end action.
                frozen = true
                setToolStyle(style)
                toolItem.startPosition(targetPointF.x, targetPointF.y)
                animate()
                    .translationX(0f)
                    .translationY(0f)
                    .setDuration(300)
                    .withEndAction {
                        frozen = false
                        endFunc()
                    }.start()
            }
        } else {
            // For the same style, only the lips image is refreshed. If the view is already at
            // rest, endFunc runs at once with no animation.
            refreshLipsBitmap()
            if (translationX == 0f && translationY == 0f) {
                frozen = false
                endFunc()
            } else {
                toolItem.startPosition(targetPointF.x, targetPointF.y)
                animate()
                    .translationX(0f)
                    .translationY(0f)
                    .setDuration(300)
                    .withEndAction {
                        frozen = false
                        endFunc()
                    }.start()
            }
        }
    }

    /**
     * Slides the view to a translation of the screen's width and height over 300 ms. If it is
     * already exactly there, it calls endFunc directly. It sets frozen but never clears it, so the
     * caller must.
     */
    fun toolDismissAnimation(endFunc: () -> Unit) {
        if (translationX == ScreenUtils.getScreenWidth().toFloat() && translationY == ScreenUtils.getScreenHeight().toFloat()) {
            endFunc()
        } else {
            frozen = true
            animate()
                .translationX(ScreenUtils.getScreenWidth().toFloat())
                .translationY(ScreenUtils.getScreenHeight().toFloat())
                .setDuration(300)
                .withEndAction {
                    endFunc()
                }
                .start()
        }

    }

    companion object {
        /**
         * toolName is checked first. drawCategoryType is consulted only when toolName is null or
         * empty. Unmatched names or types give None.
         */
        fun getToolStyle(zoneModel: ZoneModel): ToolStyle {
            var style = ToolStyle.None

            val toolName = zoneModel.toolName
            if (!toolName.isNullOrEmpty()) {
                when (toolName) {
                    "tool0" -> style = ToolStyle.ShapingBrow
                    "tool1" -> style = ToolStyle.Brow
                    "tool2" -> style = ToolStyle.ShadowL
                    "tool3" -> style = ToolStyle.ShadowM
                    "tool4" -> style = ToolStyle.Line
                    "tool5" -> style = ToolStyle.Lips
                    "tool6" -> style = ToolStyle.FDY
                    "tool7" -> style = ToolStyle.WipeCheek
                    "tool8" -> style = ToolStyle.CancelTheDeal
                    "tool9" -> style = ToolStyle.LipBrush
                }
            } else {
                when (zoneModel.drawCategoryType) {
                    -1 -> style = ToolStyle.ShapingBrow
                    1 -> style = ToolStyle.Brow
                    3 -> style = ToolStyle.Line
                    4 -> style = ToolStyle.Lips
                    7, 8 -> {
                        // Comparisons are strict. A count of 300000 gives WipeCheek, 20000 gives
                        // ShadowL, and exactly 15000 gives ShadowM.
                        style = if (zoneModel.pixelTotalCount > 250000) {
                            ToolStyle.WipeCheek
                        } else if (zoneModel.pixelTotalCount > 15000)
                            ToolStyle.ShadowL
                        else ToolStyle.ShadowM
                    }
                    103 -> style = ToolStyle.FDY
                    2 -> {
                        // Category 2 uses only the 15000 split, so it never yields WipeCheek.
                        style = if (zoneModel.pixelTotalCount > 15000)
                            ToolStyle.ShadowL
                        else ToolStyle.ShadowM
                    }
                }
            }

            return style
        }
    }
}
