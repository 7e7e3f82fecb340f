package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.ScreenUtils
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.addBitmap
import com.sylaza.stylist.utils.scale
import com.sylaza.stylist.utils.toRect
import com.tencent.bugly.crashreport.CrashReport

abstract class BaseGameView(context: Context) : FrameLayout(context), LifecycleObserver {

    private var canvasModel: CanvasModel? = null

    /*
     * 当前Zone
     **/
    private var currentZoneModel: ZoneModel? = null

    /**
     * 画布是否冻结
     */
    private var frozenCanvas: Boolean = false

    /**
     * 从pic到屏幕的缩放比例
     */
    private var scale_fromImagetoScreen = 1f

    /**
     * 从eye到pic的缩放比例
     */
    private var scale_fromEyetoImage = 1f
    /**
     * 从cheek到pic的缩放比例
     */
    private var scale_fromCheektoImage = 1f
    /**
     * 从mouth到pic的缩放比例
     */
    private var scale_fromMouthtoImage = 1f

    //屏幕偏移
    private var screenOffsetX = 0f
    private var screenOffsetY = 0f

    private var takePicMediaPlayer: MediaPlayer? = null
    private var takePicStarMediaPlayer: MediaPlayer? = null


    private var eyeShadow: Bitmap? = null
    private var eyeOn: Bitmap? = null
    private var eyeOff: Bitmap? = null
    private var faceOn: Bitmap? = null
    private var faceOff: Bitmap? = null
    private var eyelashOn: Bitmap? = null
    private var eyelashOff: Bitmap? = null
    private var eyeBlinkRect: RectF = RectF()

    internal fun initDefaultImages(canvasModel: CanvasModel) {
        // Only the four bitmaps are copied. The parameter shadows the property, which stays
        // unchanged.
        faceOn = canvasModel.faceOn
        faceOff = canvasModel.faceOff
        eyelashOff = canvasModel.eyelashOff
        eyelashOn = canvasModel.eyelashOn
    }

    private fun initEyeBlink() {
        // This throws if canvasModel is still null.
        val eyeRect = RectF(canvasModel!!.maskRect(6))
        val cheekRect = RectF(eyeRect).scale(0.5f)
        currentCanvasView.setCheekMaskRect(cheekRect)
        val LEye = canvasModel!!.maskRect(1)
        val REye = canvasModel!!.maskRect(2)
        // The blink area is the union of masks 1 and 2. Both eye bitmaps below use its truncated
        // size, so a union under 1px wide or high makes createBitmap throw.
        eyeBlinkRect = RectF(LEye)
        eyeBlinkRect.union(REye)
        val eyeBlinkRectScaled = RectF(eyeBlinkRect).scale(0.5f)
        currentCanvasView.setEyeBlinkRect(eyeBlinkRectScaled)

        eyeShadow = Bitmap.createBitmap(
            eyeBlinkRect.width().toInt(), eyeBlinkRect.height()
                .toInt(), Bitmap.Config.ARGB_8888
        )
        eyeOff = Bitmap.createBitmap(
            eyeBlinkRect.width().toInt(), eyeBlinkRect.height()
                .toInt(), Bitmap.Config.ARGB_8888
        )
        eyeOn = Bitmap.createBitmap(
            eyeBlinkRect.width().toInt(), eyeBlinkRect.height().toInt(),
            Bitmap.Config.ARGB_8888
        )
    }

    //region 绘制

    private val eyeBlinkHandler = Handler(Looper.getMainLooper())

    private fun blinkEyesAnimation() {
        if (canvasModel != null) {
            // This gives an immediate false, then true 150 ms later, then a restart at 2000 ms.
            // The chain ends once the lifecycle drops below CREATED or canvasModel is null. Each
            // extra call starts a second chain.
            eyeBlinkHandler.post {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    refreshEyeView(false)
                }
            }
            eyeBlinkHandler.postDelayed({
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    refreshEyeView(true)
                }
            }, 150)
            eyeBlinkHandler.postDelayed({
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    blinkEyesAnimation()
                }
            }, 2000)
        }
    }

    private val faceBlinkHandler = Handler(Looper.getMainLooper())

    private fun blinkFaceAnimation() {
        if (canvasModel != null) {
            // This uses the same 150 ms / 2000 ms cycle as blinkEyesAnimation, on its own handler.
            faceBlinkHandler.post {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    refreshFaceEyeView(false)
                }
            }
            faceBlinkHandler.postDelayed({
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    refreshFaceEyeView(true)
                }
            }, 150)
            faceBlinkHandler.postDelayed({
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    blinkFaceAnimation()
                }
            }, 2000)
        }
    }


    /**
     * 创建眼睛明暗图片
     */
    private fun createEyeBlinkImages() {
        val eyeImg = canvasModel!!.eyeOnImage()
        if (eyeImg != null) {
            // This does nothing until initEyeBlink has created eyeOn.
            eyeOn?.addBitmap(eyeImg, eyeImg.toRect())
        }

    }

    //endregion

    private fun calculateScale(canvasModel: CanvasModel) {
        // The layout assumes a 1536x3000 image fitted to screen width. For a 1080x2340 screen the
        // scale is 0.703125 and the scaled height is 2109.375, so offsetY = 115.3125. offsetX
        // works out to 0.
        scale_fromImagetoScreen = ScreenUtils.getScreenWidth().toFloat() / 1536
        screenOffsetX = (ScreenUtils.getScreenWidth() - 1536 * scale_fromImagetoScreen) / 2
        screenOffsetY = (ScreenUtils.getScreenHeight() - 3000 * scale_fromImagetoScreen) / 2

        // This maps 0.86 of the screen width to image pixels and doubles the result via / 0.5. On
        // a 1080-wide screen that gives 2641.92, so a 300-wide eye mask yields about 8.8. A
        // zero-width mask yields Infinity.
        scale_fromEyetoImage =
            ScreenUtils.getScreenWidth() * 0.86f / scale_fromImagetoScreen / 0.5f / canvasModel.leftEyeMaskRect.width()
        scale_fromCheektoImage =
            ScreenUtils.getScreenWidth() * 0.86f / scale_fromImagetoScreen / 0.5f / canvasModel.cheekMaskRect.width()
        scale_fromMouthtoImage =
            ScreenUtils.getScreenWidth() * 0.86f / scale_fromImagetoScreen / 0.5f / canvasModel.mouthMaskRect.width()

        defaultScaleView()
    }

    private fun calculateOffsetY(toScale: Float): Float {
        // A negative offset means the scaled 3000-high image is taller than the screen, so it is
        // clamped to 0.
        val offset = (ScreenUtils.getScreenHeight() - 3000 * toScale) / 2
        return if (offset < 0) {
            0f
        } else {
            offset
        }
    }


    internal fun canvasToToolMoveConvert(x: Float, y: Float): PointF {
        val pointF = PointF()
        val zoneModel = currentZoneModel
        if (zoneModel != null) {
            val drawCategoryType = zoneModel.drawCategoryType
            // A non-zero mask type halves the input. With type 0 the point keeps its (0, 0) start.
            if (zoneModel.zoneMaskCategoryType != 0) {
                pointF.x = x / 2
                pointF.y = y / 2
            }
            val scaleX = baseScaleX
            val scaleY = baseScaleY
            val translationX = baseTranslationX
            val translationY = baseTranslationY
            // Types 102 and 5 skip the mask offset and map the point straight to the screen.
            if (drawCategoryType == 102 || drawCategoryType == 5
            ) {
                // This scales and translates the point, then subtracts half the overflow of the
                // scaled 1536x3000 image. With scale 1 on a 1080-wide screen it subtracts 228.
                pointF.x = pointF.x * scaleX + translationX - (1536f * scaleX - ScreenUtils.getScreenWidth()) / 2f
                pointF.y = pointF.y * scaleY + translationY - (3000f * scaleY - ScreenUtils.getScreenHeight()) / 2f
            } else {
                // Adding the mask's top-left turns a zone-local point into a whole-canvas point
                // before mapping it to the screen.
                val zoneMaskRect = maskRect(zoneModel.zoneMaskCategoryType)
                pointF.x = pointF.x + zoneMaskRect.left
                pointF.y = pointF.y + zoneMaskRect.top
                pointF.x = pointF.x * scaleX + translationX - (1536f * scaleX - ScreenUtils.getScreenWidth()) / 2f
                pointF.y = pointF.y * scaleY + translationY - (3000f * scaleY - ScreenUtils.getScreenHeight()) / 2f
            }
        }
        return pointF
    }

    /**
     * 画布坐标转粒子坐标
     */
    private fun canvasToParticleConvert(x: Float, y: Float): PointF {
        val pointF = PointF()


        val zoneModel = currentZoneModel
        if (zoneModel != null) {
            if (zoneModel.zoneMaskCategoryType != 0) {
                pointF.x = x / 2
                pointF.y = y / 2
            }
            val scaleX = baseScaleX
            val scaleY = baseScaleY
            val translationX = baseTranslationX
            val translationY = baseTranslationY


            // This uses the same centring as canvasToToolMoveConvert but never adds a mask offset.
            pointF.x = pointF.x * scaleX + translationX - (1536f * scaleX - ScreenUtils.getScreenWidth()) / 2f
            pointF.y = pointF.y * scaleY + translationY - (3000f * scaleY - ScreenUtils.getScreenHeight()) / 2f
        }
        return pointF
    }


    /**
     * 绑定属性
     *
     * @param zoneModel 属性model
     */
    internal fun bindZoneModel(zoneModel: ZoneModel, endFun: (() -> Unit)? = null) {
        // Types 2 and 7 check the ad before any other step.
        if (zoneModel.drawCategoryType == 2
            || zoneModel.drawCategoryType == 7
        ) {
            checkInPaintingAd()
        }
        refreshMakeupProgressView(zoneModel)
        // Types 6, 102, 103 and 104 prepare immediately. The others prepare only from their
        // action's callback.
        when (zoneModel.drawCategoryType) {
            6 -> {
                startEyeMTAction(zoneModel)
                prepareForRefreshZoneModel(zoneModel, endFun)
            }
            5 -> {
                startZSWAction(zoneModel) {
                    prepareForRefreshZoneModel(zoneModel, endFun)
                }
            }
            1 -> {
                //眉毛
                startEyeBrowAction(zoneModel) {
                    prepareForRefreshZoneModel(zoneModel, endFun)
                }
            }
            -1 -> {
                startShapingBrowAction(zoneModel) {
                    prepareForRefreshZoneModel(zoneModel, endFun)
                }
            }
            9 -> {
                //假睫毛
                startEyelashAction(zoneModel) {
                    prepareForRefreshZoneModel(zoneModel, endFun)
                }
            }
            10 -> {
                //发型
                showBlinkEyesAnimate()
                startHairStyleAction(zoneModel) {
                    prepareForRefreshZoneModel(zoneModel, endFun)
                }
            }
            11 -> {
                //耳环
                showBlinkEyesAnimate()
                startEarringAction(zoneModel) {
                    prepareForRefreshZoneModel(zoneModel, endFun)

                }
            }
            12 -> {
                //项链
                showBlinkEyesAnimate()
                startNecklaceAction(zoneModel) {
                    prepareForRefreshZoneModel(zoneModel, endFun)
                }
            }
            13 -> {
                //衣服
                showBlinkEyesAnimate()
                startClothAction(zoneModel) {
                    prepareForRefreshZoneModel(zoneModel, endFun)
                }
            }
            102 -> {
                // The face action starts only on step 1. Later steps just refresh.
                if (zoneModel.stepIndex == 1) {
                    startFaceAction(canvasModel!!)
                }
                prepareForRefreshZoneModel(zoneModel, endFun)
            }
            103 -> {
                startPPFDYAction()
                prepareForRefreshZoneModel(zoneModel, endFun)
            }
            104 -> {
                startOneTapFDYAction(canvasModel!!)
                prepareForRefreshZoneModel(zoneModel, endFun)
            }
            1001 -> {
                //完全自定义绘制
                doCustomDrawModel(zoneModel) {}
            }
            else -> {
                if (zoneModel.customDrawModel != null || zoneModel.isLipHighLight) {
                    doCustomDrawModel(zoneModel) {
                        prepareForRefreshZoneModel(zoneModel, endFun)
                    }
                } else {
                    //其他属性默认调整
                    refreshBottom(zoneModel.drawCategoryType)
                    prepareForRefreshZoneModel(zoneModel, endFun)
                }
            }
        }
    }

    private fun clearSounds() {
        // A failure from stop() is reported to Bugly and logged instead of being thrown.
        try {
            takePicMediaPlayer?.stop()
            takePicMediaPlayer = null
            takePicStarMediaPlayer?.stop()
            takePicStarMediaPlayer = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    companion object {
        private fun onHideNextViewAnimationEnd(
            gameView: BaseGameView,
            nextView: View,
            animation: DynamicAnimation<*>,
            canceled: Boolean,
            value: Float,
            velocity: Float,
        ) {
            if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                nextView.visibility = View.GONE
                nextView.isEnabled = true
            }
            // The freeze is lifted even when the lifecycle has ended, so the canvas never stays
            // frozen.
            gameView.frozenCanvas = false
        }

        private fun onDownMoveEnd(gameView: BaseGameView, endFun: () -> Unit) {
            // The canvas is unfrozen before endFun runs, so endFun sees it unfrozen.
            gameView.frozenCanvas = false
            if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                endFun()
            }
        }

        private fun onHideSkipButtonAnimationEnd(
            gameView: BaseGameView,
            endFun: () -> Unit,
            animation: DynamicAnimation<*>,
            canceled: Boolean,
            value: Float,
            velocity: Float,
        ) {
            if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                endFun()
            }
            // Unlike onDownMoveEnd, endFun runs here while the canvas is still frozen.
            gameView.frozenCanvas = false
        }


        private fun onHideFinishViewAnimationEnd(
            gameView: BaseGameView,
            animation: DynamicAnimation<*>,
            canceled: Boolean,
            value: Float,
            velocity: Float,
        ) {
            gameView.frozenCanvas = false
        }
    }

}
