package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.mivalia.eyeArt.managers.EventLogger
import com.blankj.utilcode.util.ScreenUtils
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.managers.GameParticle
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.insetBounds
import com.sylaza.stylist.utils.scale

abstract class BaseGameView(context: Context) : FrameLayout(context), LifecycleObserver {
    protected var currentZoneModel: ZoneModel? = null
    var callback: BaseGameViewCallback? = null
    protected var beginTime: Long = 0
    protected var hasShowShapedBrowGesture = false
    protected var canvasModel: CanvasModel? = null

    protected var adViewHeight = 0
    private var isShowSkipView = false
    private var isShowFinishedView = false
    private var isShowNextView = false
    protected var openedEyes = false

    protected var baseOffsetX = 0f
    protected var baseOffsetY = 0f
    protected var screenOffsetX = 0f
    protected var screenOffsetY = 0f

    private var moveUp = false
    protected lateinit var lifecycle: Lifecycle

    var frozenCanvas = false
    val gameParticle = GameParticle()

    protected var faceOn: Bitmap? = null
    protected var faceOff: Bitmap? = null
    protected var eyeOn: Bitmap? = null
    protected var eyeOff: Bitmap? = null
    protected var eyelashOn: Bitmap? = null
    protected var eyelashOff: Bitmap? = null
    protected var eyeShadow: Bitmap? = null
    protected var cheekMask: Bitmap? = null
    protected var clothFaceOn: Bitmap? = null
    protected var clothFaceOff: Bitmap? = null
    protected var leftEarring: Bitmap? = null
    protected var rightEarring: Bitmap? = null
    protected var necklace: Bitmap? = null
    protected var clothName: String? = null
    protected var hairStyleName: String? = null

    protected var scale_fromImagetoScreen = 1.0f
    protected var scale_fromEyetoImage = 1.0f
    protected var scale_fromCheektoImage = 1.0f
    protected var scale_fromMouthtoImage = 1.0f
    protected var eyeBlinkRect = RectF()
    protected var skipEyeNewStyle = true
    protected var startBlinkEyesAnimate = false
    protected var startBlinkFaceAnimate = false

    private var showNextSpringAnim: SpringAnimation? = null
    private var hideNextSpringAnim: SpringAnimation? = null
    private var showSkipSpringAnim: SpringAnimation? = null
    private var hideSkipSpringAnim: SpringAnimation? = null

    protected abstract val brushRadius: Int

    protected abstract fun getBaseLayoutView(): View

    protected abstract fun getBaseScaleX(): Float

    protected abstract fun getBaseScaleY(): Float

    protected abstract fun getBaseTranslationX(): Float

    protected abstract fun getBaseTranslationY(): Float

    protected abstract fun getCurrentCanvasView(): CanvasView

    protected abstract fun getParticleView(): FrameLayout

    protected abstract fun getFingerGuideView(): AppCompatImageView

    protected abstract fun getTipView(): AppCompatImageView

    /**
     * zoneMaskCategoryType is checked first. drawCategoryType is used only for the remaining mask
     * types. The result is an empty string when there is no zone or no match.
     */
    fun getStep(): String {
        val currentZoneModel = this.currentZoneModel
        var result = ""
        if (currentZoneModel != null) {
            result = when (currentZoneModel.zoneMaskCategoryType) {
                0 -> "face"
                1, 2, 7 -> "eye"
                3 -> "mt"
                4 -> "lip"
                5, 6 -> "cheek"
                else -> when (currentZoneModel.drawCategoryType) {
                    10 -> "hair"
                    11, 12 -> "jewel"
                    else -> ""
                }
            }
        }
        return result
    }

    fun getTinyStep(): String {
        val currentZoneModel = this.currentZoneModel
        var result = ""
        if (currentZoneModel != null) {
            result = when (currentZoneModel.zoneMaskCategoryType) {
                // drawCategoryType is appended, e.g. mask 1 with draw type 3 gives "leftEye3".
                0 -> "face${currentZoneModel.drawCategoryType}"

                1 -> "leftEye${currentZoneModel.drawCategoryType}"

                2 -> "rightEye${currentZoneModel.drawCategoryType}"

                3 -> "mt"

                4 -> "lip${currentZoneModel.drawCategoryType}"

                5, 6 -> "cheek${currentZoneModel.drawCategoryType}"

                7 -> "eyelash"

                else -> when (currentZoneModel.drawCategoryType) {
                    10 -> "hair"
                    11 -> "earring"
                    12 -> "necklace"
                    else -> ""
                }
            }
        }
        return result
    }

    /**
     * If the layout was not moved up, endFun runs at once. Otherwise the layout slides down by
     * game_bottom_height over 500 ms, and endFun runs after that.
     */
    protected fun downMove(baseLayout: View, endFun: () -> Unit) {
        if (!moveUp) {
            endFun()
            return
        }
        // This is cleared before the animation starts, so a second call during the slide runs
        // endFun without translating again.
        moveUp = false
        // Set here and reset in the end action, so frozenCanvas is true only while the slide is
        // running.
        frozenCanvas = true
        val dimension = CustomApplication.context.resources.getDimension(R.dimen.game_bottom_height)
        baseLayout.animate().setDuration(500L).translationYBy(dimension).withEndAction {
            frozenCanvas = false
            endFun()
        }.start()
    }

    /**
     * Worked example: if the inset bounds start at (40, 60), every point moves by (-40, -60), so
     * the highlight starts at the origin.
     */
    protected fun highlightTransformPath(path: Path, padding: Float): Path {
        val highlightBounds = insetBounds(path, padding)
        val transform = Matrix().apply { setTranslate(-highlightBounds.left, -highlightBounds.top) }  // 平移到原点
        return Path().apply { path.transform(transform, this) }  // 用平移后坐标重新建模板
    }

    /**
     * Zone indices run across both arrays, face zones (fdyZoneArray) first, then eye zones. The
     * zone after the last one is null, and prepareFinished() runs. This requires canvasModel to be
     * set. If the selection check fails, nothing changes and endFun is never called.
     */
    protected fun goNextZone(endFun: (() -> Unit)?) {
        var applyPaths: Boolean
        if (!needCheckSelectSVG() || checkSelectEyeSvg()) {
            val currentZoneModel = this.currentZoneModel
            // The path is applied only when leaving an existing zone whose drawCategoryType is not
            // 1002. Entering the first zone never applies one.
            applyPaths = currentZoneModel != null && currentZoneModel.drawCategoryType != 1002
            this.currentZoneModel = if (currentZoneModel == null) {
                // If both arrays are empty, first() throws NoSuchElementException.
                if (!canvasModel!!.fdyZoneArray.isEmpty()) {
                    canvasModel!!.fdyZoneArray.first()
                } else {
                    canvasModel!!.eyeZoneArray.first()
                }
            } else {
                // The zone being left is released before currentZoneModel moves on.
                this.currentZoneModel!!.release()
                // Worked example with fdy size 3 and eye size 2: the indices are 0..4, so index 2
                // maps to eyeZoneArray[2 - 3 + 1] = eyeZoneArray[0], and index 4 finishes.
                if (this.currentZoneModel!!.zoneIndex < canvasModel!!.fdyZoneArray.size + canvasModel!!.eyeZoneArray.size - 1) {
                    if (this.currentZoneModel!!.zoneIndex < canvasModel!!.fdyZoneArray.size - 1) {
                        canvasModel!!.fdyZoneArray[this.currentZoneModel!!.zoneIndex + 1]
                    } else {
                        canvasModel!!.eyeZoneArray[this.currentZoneModel!!.zoneIndex - canvasModel!!.fdyZoneArray.size + 1]
                    }
                } else {
                    prepareFinished()
                    null
                }
            }
            if (this.currentZoneModel != null) {
                // When there is a next zone, endFun goes to scaleIfNeed. This method calls it
                // directly only when there is none.
                scaleIfNeed(this.currentZoneModel!!, applyPaths, endFun)
            }
            if (this.currentZoneModel == null && endFun != null) {
                endFun()
            }
        }
    }

    protected abstract fun hideBrow(zoneMaskCategoryType: Int)

    /**
     * Does nothing when the view is not shown, so repeated calls start no extra springs.
     */
    protected fun hideFinishViewAnimation(finishIv: View) {
        if (isShowFinishedView) {
            isShowFinishedView = false

            // The target is half the screen height down. Damping 1.0 stops the spring without
            // overshoot.
            val animation = SpringAnimation(finishIv, DynamicAnimation.TRANSLATION_Y, (ScreenUtils.getScreenHeight() / 2).toFloat()).apply {
                spring.dampingRatio = 1.0f
                setStartVelocity(0.8f * (ScreenUtils.getScreenHeight() / 2))
            }

            frozenCanvas = true
            animation.addEndListener { _, _, _, _ ->
                frozenCanvas = false
            }
            animation.start()
        }
    }

    protected abstract fun hideNextButton()

    protected fun hideNextViewAnimation(nextIv: View) {
        if (isShowNextView) {
            isShowNextView = false

            // Cancels a running show spring, so the two animations do not drive translationX at
            // the same time.
            showNextSpringAnim?.cancel()
            hideNextSpringAnim = SpringAnimation(nextIv, DynamicAnimation.TRANSLATION_X, (ScreenUtils.getScreenWidth() / 2).toFloat()).apply {
                spring.dampingRatio = 1.0f
                setStartVelocity(0.8f * (ScreenUtils.getScreenWidth() / 2))
            }

            frozenCanvas = true
            // Taps are blocked until the spring ends, and the end listener enables the view again.
            nextIv.isEnabled = false
            hideNextSpringAnim?.addEndListener { _, _, _, _ ->
                nextIv.isEnabled = true
                frozenCanvas = false
            }
            hideNextSpringAnim?.start()
        }
    }

    protected abstract fun hideShapedBrowGesture()

    /**
     * endFun runs only after the spring ends. It never runs if the skip view is already hidden.
     */
    protected fun hideSkipButtonAnimation(skipType2Iv: View, endFun: () -> Unit) {
        if (isShowSkipView) {
            isShowSkipView = false

            showSkipSpringAnim?.cancel()
            // Negative target: the skip view leaves to the left, while the next view leaves to the
            // right.
            hideSkipSpringAnim = SpringAnimation(skipType2Iv, DynamicAnimation.TRANSLATION_X, -ScreenUtils.getScreenWidth() / 2.0f).apply {
                spring.dampingRatio = 1.0f
                setStartVelocity(0.8f * (ScreenUtils.getScreenWidth() / 2))
            }

            frozenCanvas = true
            hideSkipSpringAnim?.addEndListener { _, _, _, _ ->
                endFun()
                frozenCanvas = false
            }
            hideSkipSpringAnim?.start()
        }
    }

    protected abstract fun hideSkipViews(nextGone: Boolean)

    protected fun isCheekMask(zoneMaskCategoryType: Int): Boolean = zoneMaskCategoryType == 6

    /**
     * Mask types 1, 2 and 3 count here. Mask type 7 does not.
     */
    protected fun isEyeZone(zoneMaskCategoryType: Int): Boolean =
        zoneMaskCategoryType == 1 || zoneMaskCategoryType == 2 || zoneMaskCategoryType == 3

    protected abstract fun logSelect(zoneModel: ZoneModel)

    protected fun logSkipEye(skip: Boolean) {
        EventLogger.SkipEye(skip)
    }

    /**
     * Requires canvasModel to be set. Only the face rect keeps full size; the others are halved.
     * Unknown types fall back to eyeSvgBgRect.
     */
    protected fun maskRectByMaskCategoryType(maskCategoryType: Int): RectF {
        val canvasModel = this.canvasModel!!
        return when (maskCategoryType) {
            0 -> canvasModel.faceSvgBgRect
            1 -> scale(canvasModel.leftEyeMaskRect, 0.5f)
            2 -> scale(canvasModel.rightEyeMaskRect, 0.5f)
            3 -> scale(canvasModel.eyeSvgBgRect, 0.5f)
            4 -> scale(canvasModel.mouthMaskRect, 0.5f)
            5, 6 -> scale(canvasModel.cheekMaskRect, 0.5f)
            7 -> scale(canvasModel.eyeSvgBgRect, 0.5f)
            else -> scale(canvasModel.eyeSvgBgRect, 0.5f)
        }
    }

    protected abstract fun measureCanvasModel(model: CanvasModel)

    protected fun measureCanvasView(currentCanvasView: CanvasView, zoneModel: ZoneModel) {
        val rect = maskRect(zoneModel.zoneMaskCategoryType)
        // drawCategoryType 为 104 时画布左右各扩展 409.5
        if(zoneModel.drawCategoryType == 104){
            // The canvas widens by 819 in total.
            rect.left -= 409.5f
            rect.right += 409.5f
            currentCanvasView.refreshLocation(rect)
        }else {
            currentCanvasView.refreshLocation(rect)
        }
    }

    protected fun measureEyeAccView(eyeAccView: EyeAccView) {
        val layoutParams = eyeAccView.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.apply {
            // The size is fixed at 1536×3000 from the origin, the same as in
            // measureGlitterStarView.
            width = 1536
            height = 3000
            topMargin = 0
            leftMargin = 0
        }
    }

    protected fun measureFingerGuideView(fingerGuideView: View, top: Float, left: Float) {
        val param = fingerGuideView.layoutParams as ViewGroup.MarginLayoutParams
        // Fractions are truncated toward zero, e.g. 12.9 becomes 12.
        param.leftMargin = left.toInt()
        param.topMargin = top.toInt()
    }

    protected fun measureGlitterStarView(glitterStarView: View) {
        val layoutParams = glitterStarView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.apply {
            leftMargin = 0
            topMargin = 0
            width = 1536
            height = 3000
        }
    }
}
