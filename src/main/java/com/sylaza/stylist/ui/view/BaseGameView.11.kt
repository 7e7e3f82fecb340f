package com.sylaza.stylist.ui.view

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.ZoneModel

abstract class BaseGameView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr),
    LifecycleObserver {

    private var canvasModel: CanvasModel? = null
    private val faceBlinkHandler = Handler(Looper.getMainLooper())
    private val eyeBlinkHandler = Handler(Looper.getMainLooper())
    internal val timerHandler = Handler(Looper.getMainLooper(), TimerHandlerCallback(this))
    private var HANDLER_SHOW_TIPS = 0
    private var frozenCanvas = false

    private var currentZoneModel: ZoneModel? = null

    private var moveUp = false
    private var isShowNextView = false
    private var isShowFinishedView = false
    private var isShowSkipView = false
    internal var isFinished = false

    private var showNextSpringAnim: SpringAnimation? = null
    private var hideNextSpringAnim: SpringAnimation? = null
    private var showSkipSpringAnim: SpringAnimation? = null
    private var hideSkipSpringAnim: SpringAnimation? = null

    private var rotationAnimation: ObjectAnimator? = null

    private var startBlinkFaceAnimate = false
    private var startBlinkEyesAnimate = false

    protected fun setStartBlinkFaceAnimate(startBlinkFaceAnimate: Boolean) {
        this.startBlinkFaceAnimate = startBlinkFaceAnimate
    }

    private var adViewHeight = 0

    fun showAd(height: Int) {
        // The guard compares the raw height, but the stored value is the height minus 5dp, so a
        // repeated identical height still passes.
        if (adViewHeight == height) {
            return
        }
        // For example, at density 3 a height of 150 px is stored as 135 px.
        adViewHeight = height - SizeUtils.dp2px(5f)
        ThreadUtils.runOnUiThread(AdHeightUpdate(this))
    }

    protected fun stopNormalTipAnimation() {
        // A null zone also passes, because null is not equal to either type, so the tips stop.
        if ((currentZoneModel?.drawCategoryType != 102) &&
            (currentZoneModel?.drawCategoryType != 5)) {
            stopTipAnimation()
        }
    }

    protected fun showSkipButtonAnimation(skipType2Iv: View, endFun: () -> Unit) {
        if (isShowSkipView) {
            return
        }
        isShowSkipView = true

        // Cancels any running hide spring so both springs don't drive translationX at once.
        hideSkipSpringAnim?.cancel()

        // Only a GONE view is moved half a screen off to the left; a visible view springs back
        // from where it is.
        if (skipType2Iv.visibility == View.GONE) {
            skipType2Iv.translationX = -ScreenUtils.getScreenWidth().toFloat() / 2F
            skipType2Iv.visibility = View.VISIBLE
        }

        showSkipSpringAnim =
            SpringAnimation(skipType2Iv, DynamicAnimation.TRANSLATION_X, 0f).also {
                it.spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
                // The width is halved with integer division before scaling, so a width of 1080
                // gives 540 * 0.8 = 432 px/s.
                it.setStartVelocity(ScreenUtils.getScreenWidth() / 2 * 0.8f)
            }
        frozenCanvas = true
        showSkipSpringAnim!!.addEndListener(SkipViewEndListener(this, endFun))
        showSkipSpringAnim!!.start()
    }

    protected fun stopTipAnimation() {
        timerHandler?.removeMessages(HANDLER_SHOW_TIPS)

        tipView.let {
            it.animation?.cancel()
            // The tip stays fully visible for type -1 and is hidden for every other type or a null
            // zone.
            it.alpha = if (currentZoneModel?.drawCategoryType == -1) 1f else 0f
        }

        fingerGuideView.let {
            it.animation?.cancel()
            it.alpha = 0f
        }

        rotationAnimation?.cancel()
    }

    protected abstract fun stopHighlightAnimation()

    protected abstract fun showNextButton()

    protected abstract fun showSkipViewsType1()

    protected abstract fun showSkipViewsType2(endFun: () -> Unit)

    protected fun showLightningAnimation(lightningView: View) {
        ObjectAnimator.ofPropertyValuesHolder(
            lightningView,
            PropertyValuesHolder.ofKeyframe(
                "alpha",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.07621247113163972f, 0f),
                Keyframe.ofFloat(0.4618937644341801f, 0.9f),
                Keyframe.ofFloat(0.5381062355658198f, 0f),
                Keyframe.ofFloat(0.6143187066974595f, 0.9f),
                Keyframe.ofFloat(1f, 0f)
            )
        ).also {
            it.duration = 433
            it.interpolator = AccelerateDecelerateInterpolator()
        }.start()
    }

    protected fun upMove(baseLayout: View, endFun: () -> Unit) {
        // translationYBy is relative, so moving a second time would stack offsets; later calls
        // only run endFun.
        if (moveUp) {
            endFun()
            return
        }
        moveUp = true
        frozenCanvas = true

        val moveDistance = CustomApplication.context.resources.getDimension(
            R.dimen.game_bottom_height
        )

        baseLayout.animate()
            .setDuration(500)
            .translationYBy(-moveDistance)
            .withEndAction(UpMoveEndAction(this, endFun))
            .start()
    }

    protected fun showFinishViewAnimation(finishIv: View) {
        if (isShowFinishedView) {
            return
        }
        isShowFinishedView = true
        isFinished = true

        SpringAnimation(finishIv, DynamicAnimation.TRANSLATION_Y, 0f).also {
            it.spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
            it.setStartVelocity(ScreenUtils.getScreenHeight() / 2 * 0.8f)
            frozenCanvas = true
            it.addEndListener(FinishViewEndListener(this))
        }.start()
    }

    protected fun showFinishBlinkEyesAnimation(endFun: (Bitmap, Bitmap) -> Unit) {

        canvasModel?.let {
            // Eye-blink images are only created when bit 2 of drawProcess is clear, and never when
            // canvasModel is null.
            if ((it.drawProcess and 2) != 2) {
                createEyeBlinkImages()
            }
        }

        frozenCanvas = true

        saveFinishedData(ShowFinishBlinkEyesAnimation2(this, endFun))
    }

    protected fun showNextViewAnimation(nextIv: View) {

        if (isShowNextView) {
            return
        }
        isShowNextView = true

        hideNextSpringAnim?.cancel()

        if (nextIv.visibility == View.GONE) {
            nextIv.translationX = ScreenUtils.getScreenWidth().toFloat() / 2F
            nextIv.visibility = View.VISIBLE
        }

        showNextSpringAnim = SpringAnimation(nextIv, DynamicAnimation.TRANSLATION_X, 0f).also {
            it.spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
            it.setStartVelocity(ScreenUtils.getScreenWidth() / 2 * 0.8f)
        }

        frozenCanvas = true
        // Disabled while sliding in, so taps during the spring are ignored.
        nextIv.isEnabled = false
        showNextSpringAnim!!.addEndListener(NextViewEndListener(this, nextIv))
        showNextSpringAnim!!.start()
    }

    protected fun stopBlinkEyesAnimate() {
        startBlinkEyesAnimate = false
        // Each blink uses its own handler, so clearing it removes only that blink's pending work.
        eyeBlinkHandler.removeCallbacksAndMessages(null)
    }

    protected fun stopBlinkFaceAnimateForAddFdy() {
        startBlinkFaceAnimate = false
        faceBlinkHandler.removeCallbacksAndMessages(null)
    }

    protected fun toolPath(path: Path): Path {
        val m = toolMatrix()
        val temp = Path()
        // Writes into a new path, so the caller's path is left untransformed.
        path.transform(m, temp)
        return temp
    }

}
