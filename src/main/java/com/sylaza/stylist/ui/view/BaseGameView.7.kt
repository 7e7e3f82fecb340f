package com.sylaza.stylist.ui.view

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import com.mivalia.eyeArt.managers.EventLogger
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.EyelashZoneModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.showToast

//主界面view的基类
abstract class BaseGameView @JvmOverloads constructor(context: Context) : FrameLayout(context), LifecycleObserver{

    private val faceBlinkHandler = Handler(Looper.getMainLooper())

    protected var canvasModel : CanvasModel? = null
    protected var currentZoneModel: ZoneModel? = null
    private var HANDLER_SHOW_TIPS = 0
    protected var isFinished = false

    private var beginTime: Long = 0

    private var rotationAnimation: ObjectAnimator? = null

    private var skipEyeNewStyle = true

    private val timerHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (msg.what == HANDLER_SHOW_TIPS) {
            startTipAnimation()
        }
        true
    })

    //显示动画小手
    private fun showTipAnimation(isNormalFingle: Boolean) {
        // Any pending or running tip is stopped first, so repeated calls never stack timers or
        // animations.
        if (isNormalFingle) {
            stopNormalTipAnimation()
        } else {
            stopTipAnimation()
        }

        if (isFinished) {
            return
        }

        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }

        val zone = currentZoneModel
        if (zone == null) {
            return
        }

        when (zone.drawCategoryType) {
            -1 -> {
                // Category -1 shows its tip almost at once (100 ms). Other categories wait 2000
                // ms.
                timerHandler.sendEmptyMessageDelayed(HANDLER_SHOW_TIPS, 100)
            }
            5, 102 -> {
                val showOneTapFdy = if (canvasModel!!.pictureModel.isDiy) {
                    GiftbossManager.instance.switchersConfig.fdyOneTapDIY
                } else {
                    GiftbossManager.instance.switchersConfig.foundationOneTap
                }

                // Category 102 with one-tap enabled schedules no tip at all. Category 5, or 102
                // without one-tap, waits 5000 ms.
                if (!(zone.drawCategoryType == 102 && showOneTapFdy)) {
                    timerHandler.sendEmptyMessageDelayed(HANDLER_SHOW_TIPS, 5000)
                }
            }
            else -> {
                timerHandler.sendEmptyMessageDelayed(HANDLER_SHOW_TIPS, 2000)
            }
        }
    }

    private fun skipAction() {

        logSkipEye(true)

        // Drops any queued tip message so a tip cannot appear after skipping.
        timerHandler?.removeMessages(HANDLER_SHOW_TIPS)

        tipView.animation?.cancel()

        tipView.alpha = 0f

        doSkip {
        }
    }

    private fun startClothAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        doClothAction(zoneModel) {
            refreshBottom(13)
            endFun()
        }
    }

    private fun startDraw() {
        val canvasModel = canvasModel ?: return

        if (canvasModel.fdyZoneArray.isEmpty() && canvasModel.eyeZoneArray.isEmpty()) {
            return
        }

        // Foundation zones take precedence. Eye zones are used only when there are no foundation
        // zones.
        currentZoneModel = if (canvasModel.fdyZoneArray.isNotEmpty()) {
            canvasModel.fdyZoneArray.first()
        } else {
            canvasModel.eyeZoneArray.first()
        }

        currentZoneModel?.let { scaleIfNeed(it) }
    }

    private fun startEarringAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        doEarringAction(zoneModel) {
            refreshBottom(11)
            endFun()
        }
    }

    private fun startEyeBrowAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        doEyeBrowAction(zoneModel) {
            // Passes the zone's own category, unlike the other start actions, which pass a fixed
            // value.
            refreshBottom(zoneModel.drawCategoryType)
            endFun()
        }
    }

    private fun startEyeMTAction(zoneModel: ZoneModel) {
        doEyeMTAction(zoneModel) {
            refreshBottom(6)
        }
    }

    private fun startEyelashAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        // Zones that are not eyelash zones complete immediately, so the caller's chain still
        // continues.
        if (zoneModel !is EyelashZoneModel) {
            endFun()
            return
        }

        createEyeBlinkImages()
        refreshEyeView(true)

        doEyelashAction(zoneModel) {
            refreshBottom(9)
            endFun()
        }
    }

    private fun startFaceAction(canvasModel: CanvasModel) {
        if (canvasModel.pictureModel.day == 1) {
            EventLogger.Day1PaintStart()
        }

        doFaceFDYAction(canvasModel)

        // The blink runs 200 ms after the action starts, and only if the lifecycle is still at
        // least CREATED by then.
        faceBlinkHandler.postDelayed({
            ThreadUtils.runOnUiThread {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    showBlinkFaceAnimateForAddFdy()
                }
            }
        }, 200)
    }

    private fun startHairStyleAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        doHairStyleAction(zoneModel) {
            refreshBottom(10)
            endFun()
        }
    }

    private fun startNecklaceAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        doNecklaceAction(zoneModel) {
            refreshBottom(12)
            endFun()
        }
    }

    private fun startOneTapFDYAction(canvasModel: CanvasModel) {
        if (canvasModel.pictureModel.day == 1) {
            EventLogger.Day1PaintStart()
        }

        doOneTapFDYAction(canvasModel)

        faceBlinkHandler.postDelayed({
            ThreadUtils.runOnUiThread {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    showBlinkFaceAnimateForAddFdy()
                }
            }
        }, 200)
    }

    private fun startPPFDYAction() {
        stopBlinkFaceAnimateForAddFdy()
        refreshFaceEyeView(false)
        refreshBottom(103)
    }

    private fun startShapingBrowAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        refreshBottom(-1)

        // Only mask category 1 with bit 0 of drawProcess clear waits 1000 ms and zooms before
        // shaping. endFun then runs only after scaleAndMove completes, not on return.
        if (zoneModel.zoneMaskCategoryType == 1 && (canvasModel!!.drawProcess and 1) != 1) {
            faceBlinkHandler.postDelayed({
                refreshFaceEyeView(false)
                scaleAndMove(
                        baseLayoutView,
                        scaleByMaskCategoryType(0),
                        maskRectByMaskCategoryType(zoneModel.zoneMaskCategoryType),
                        scaleByMaskCategoryType(zoneModel.zoneMaskCategoryType)) {
                    doShapingBrowAction()
                    endFun()
                }
            }, 1000)
            return
        }

        doShapingBrowAction()
        endFun()
    }

    private fun startTipAnimation() {
        // Runs from a delayed message, so finish and lifecycle state are checked again here rather
        // than trusted from scheduling time.
        if (isFinished) {
            return
        }

        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }

        val zone = currentZoneModel
        if (zone == null) {
            return
        }

        stopTipAnimation()

        if (zone.drawCategoryType == -1) {
            tipView.alpha = 1f
            val alphaAnim: Animation = AlphaAnimation(1f, 0.2f)
            alphaAnim.duration = 500
            alphaAnim.repeatCount = Animation.INFINITE
            alphaAnim.repeatMode = Animation.REVERSE
            tipView.startAnimation(alphaAnim)
        } else if (zone.drawCategoryType == 102) {
            fingerGuideView.alpha = 1f

            // Keyframe fractions come from millisecond marks: 330/1160 ≈ 0.284 reaches -10
            // degrees, 660/1160 ≈ 0.569 is back at 0, and the rest of each cycle stays at 0.
            val duration = 1160f;
            val rotationHolder = PropertyValuesHolder.ofKeyframe(
                    "rotation",
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(330f / duration, -10f),
                    Keyframe.ofFloat(660f / duration, 0f),
                    Keyframe.ofFloat(1f, 0f))

            rotationAnimation = ObjectAnimator.ofPropertyValuesHolder(fingerGuideView, rotationHolder)
            rotationAnimation!!.duration = 1160;
            rotationAnimation!!.repeatCount = ObjectAnimator.INFINITE
            rotationAnimation!!.start()

        } else {
            tipView.alpha = 1f
            val alphaAnim: Animation = AlphaAnimation(0f, 0.5f)
            alphaAnim.duration = 500
            alphaAnim.repeatCount = Animation.INFINITE
            alphaAnim.repeatMode = Animation.REVERSE
            tipView.startAnimation(alphaAnim)
        }
    }

    private fun startZSWAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        doZSWAction(zoneModel) {
            refreshBottom(5)
            endFun()
        }
    }

    //画布坐标转换到屏幕坐标的矩阵
    private fun toolMatrix(): Matrix {
        // Scales first, then translates, so the offset is in screen pixels. Example: with scale
        // 0.5 and a 1080-wide screen, x gets translationX - (768 - 1080) / 2 = translationX + 156.
        val matrix = Matrix()
        matrix.postScale(baseScaleX, baseScaleY)
        matrix.postTranslate(
                baseTranslationX - (1536 * baseScaleX - ScreenUtils.getScreenWidth()) / 2,
                baseTranslationY - (3000 * baseScaleY - ScreenUtils.getScreenHeight()) / 2)
        return matrix
    }

    //屏幕坐标转换为画布坐标
    private fun toolMoveConvertToCanvas(x: Float, y: Float): PointF {
        val point = PointF()
        val currentZone = currentZoneModel
        if (currentZone != null) {
            val scaleX = baseScaleX
            val scaleY = baseScaleY
            val translationX = baseTranslationX
            val translationY = baseTranslationY
            // Inverse of toolMatrix: undo the translation first, then divide by the scale.
            point.x = (x + (1536 * scaleX - ScreenUtils.getScreenWidth()) / 2 - translationX) / scaleX
            point.y = (y + (3000 * scaleY - ScreenUtils.getScreenHeight()) / 2 - translationY) / scaleY
            // Zones with a nonzero mask category use doubled coordinates, so the point is doubled
            // after the inverse mapping.
            if (currentZone.zoneMaskCategoryType != 0) {
                point.x *= 2f
                point.y *= 2f
            }
        }
        return point
    }

    //屏幕坐标转换为遮罩区域内的坐标
    private fun toolMoveConvertToMaskRect(x: Float, y: Float): PointF {
        val point = PointF()
        val currentZone = currentZoneModel
        if (currentZone != null) {
            val rect = maskRect(currentZone.zoneMaskCategoryType)
            val scaleX = baseScaleX
            val scaleY = baseScaleY
            val translationX = baseTranslationX
            val translationY = baseTranslationY
            // Same inverse as toolMoveConvertToCanvas, made relative to the mask rect's top-left
            // before any doubling.
            point.x = (x + (1536 * scaleX - ScreenUtils.getScreenWidth()) / 2 - translationX) / scaleX - rect.left
            point.y = (y + (3000 * scaleY - ScreenUtils.getScreenHeight()) / 2 - translationY) / scaleY - rect.top
            if (currentZone.zoneMaskCategoryType != 0) {
                point.x *= 2f
                point.y *= 2f
            }
        }
        return point
    }

    private fun toolRect(rect: RectF): RectF {
        val matrix = toolMatrix()
        val result = RectF()
        matrix.mapRect(result, rect)
        return result
    }

    //所有部位都做完了
    protected fun actionFinish() {

        val canvasModel  = canvasModel

        if (canvasModel != null) {
            if (canvasModel.pictureModel.isDiy) {
                // Elapsed time is reported in whole seconds, truncated: 95,500 ms gives 95.
                EventLogger.FinishBonusLevel((System.currentTimeMillis() - beginTime) / 1000)
            } else {
                EventLogger.FinishGame(canvasModel.pictureModel.day, canvasModel.pictureModel.metaId, (System.currentTimeMillis() - beginTime) / 1000)

                if (canvasModel.pictureModel.day == 1) {
                    EventLogger.Day1Finish()
                }
            }
        }

        doFinish { _, _ ->
        }
    }

    //下一个部位
    protected fun actionNext() {
        hideNextButton()

        val currentZone = currentZoneModel ?: return

        // A zone already marked complete is ignored, so a repeated tap cannot save it or advance
        // twice.
        if (checkCompleteZone(currentZone.zoneIndex)) {
            return
        }

        addCompleteZone(currentZone.zoneIndex)
        // Stays true from marking the zone complete until the save callback has moved to the next
        // zone.
        frozenCanvas = true

        saveCurrentZone(false) {
            goNextZone()
            frozenCanvas = false
        }
    }

    private var frozenCanvas = false

    //跳过
    protected fun actionSkipYes() {
        //中间全屏广告处理
        if (!UsageData.INSTANCE.isVip && GiftbossManager.instance.switchersConfig.watchAdSkipEye) {

            //未加载好则提示
            if (!AdsPlayManager.getInstance().isInterstitialReady()) {
                showToast(context.getString(R.string.video_not_available))
            } else {
                if (skipEyeNewStyle) {
                    hideSkipViews(true)
                }
                val activity = CustomApplication.getActivityList().firstOrNull()
                // Uses the first tracked activity if there is one, otherwise the view's own
                // context.
                AdsPlayManager.getInstance().playInterstitialAd(activity ?: context as Activity, object : UserADListener {
                    override fun onHidden() {
                        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            return
                        }
                        skipAction()
                    }

                    override fun onPlaySucceed() {}

                    // A failed ad still skips, so the user is not left stuck. Only an ad that is
                    // not ready blocks the skip, with a toast.
                    override fun onPlayFailed(error: String) {
                        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            return
                        }
                        skipAction()
                    }

                    override fun onReward() {
                    }
                }, "ad_skipEye")
            }

        } else {
            //直接跳过

            if (skipEyeNewStyle) {
                hideSkipViews(true)
            }

            skipAction()
        }
    }

    protected fun actionSkipNo() {
        val currentZone = currentZoneModel ?: return

        // Declining the skip rebinds the current zone, leaving progress unchanged.
        bindZoneModel(currentZone)
    }

    protected fun actionTest() {
    }
}
