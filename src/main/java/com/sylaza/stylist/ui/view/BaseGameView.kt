/*
 * Drives a step-by-step makeup game over a CanvasModel: zones are visited by one running
 * zoneIndex, first through fdyZoneArray and then through eyeZoneArray, the base layout zooms onto
 * each zone's mask, and finished zones are merged into shared bitmaps such as faceOff, faceOn,
 * eyeShadow, eyeOn, eyeOff and cheekMask. A zone flows goNextZone → scaleIfNeed → bindZoneModel →
 * a start/do action → prepareForRefreshZoneModel → refreshByZoneModel, and actionNext saves it
 * through saveCurrentZone before advancing. bindCanvasModel must run first, since it sets the
 * lateinit lifecycle and canvasModel. frozenCanvas blocks touch input while animations or async
 * work run, and posted callbacks recheck the lifecycle before touching views.
 */
package com.sylaza.stylist.ui.view

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.GameParticle
import com.sylaza.stylist.managers.HapticFeedbackHelper
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DoubleMTZoneModel
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.EarringTexture
import com.sylaza.stylist.models.EyelashZoneModel
import com.sylaza.stylist.models.MultiZSWZoneModel
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.AssetsUtils
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.FDY
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.addBackgroundColor
import com.sylaza.stylist.utils.addBitmap
import com.sylaza.stylist.utils.bounds
import com.sylaza.stylist.utils.crop
import com.sylaza.stylist.utils.cropHeadSquare
import com.sylaza.stylist.utils.cropSquare
import com.sylaza.stylist.utils.fitScale
import com.sylaza.stylist.utils.flip
import com.sylaza.stylist.utils.insetBounds
import com.sylaza.stylist.utils.removeInset
import com.sylaza.stylist.utils.scale as scaled // RectF.scale(float), a hidden platform member in android-all, would shadow the extension
import com.sylaza.stylist.utils.showToast
import com.sylaza.stylist.utils.toRect
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseGameView : FrameLayout, LifecycleObserver {

    /**
     * Message code (what) that timerHandler turns into startTipAnimation; showTipAnimation queues
     * it with a delay and stopTipAnimation removes pending ones. Nothing in this class changes it
     * from 0.
     */
    internal var HANDLER_SHOW_TIPS: Int = 0
    /**
     * Count of in-painting ads requested; checkInPaintingAd stops asking once it reaches the
     * configured InPaintingAdCount.
     */
    internal var adCount: Int = 0
    /**
     * Written by showAd; showAd returns early when the incoming height equals the stored value.
     */
    internal var adViewHeight: Int = 0
    /**
     * Margins that defaultFaceRectView applies to a face-rect view; they keep their 0 default
     * unless a subclass assigns them.
     */
    internal var baseOffsetX: Float = 0f
    internal var baseOffsetY: Float = 0f
    /**
     * Set in bindCanvasModel; the time elapsed since then feeds the finish and eye-finish events
     * in seconds and gates the first in-painting ad.
     */
    internal var beginTime: Long = 0L
    var callback: BaseGameViewCallback? = null
    internal var canvasModel: CanvasModel? = null
    internal var cheekMask: Bitmap? = null
    internal var clothFaceOff: Bitmap? = null
    internal var clothFaceOn: Bitmap? = null
    internal var clothName: String? = null
    /**
     * The zone being painted. It is null before startDraw and again after goNextZone passes the
     * last zone and calls prepareFinished.
     */
    internal var currentZoneModel: ZoneModel? = null
    internal var eyeOff: Bitmap? = null
    internal var eyeOn: Bitmap? = null
    internal var eyeShadow: Bitmap? = null
    /**
     * Copy of eyeShadow taken just before the first drawCategoryType 5 piece is merged into it, so
     * it keeps the eye makeup without that layer; the null check means later type 5 zones do not
     * overwrite it.
     */
    internal var eyeShadowNoZSW: Bitmap? = null
    internal var eyelashOff: Bitmap? = null
    internal var eyelashOn: Bitmap? = null
    internal var faceOff: Bitmap? = null
    internal var faceOn: Bitmap? = null
    /**
     * While true the touch listener ignores move and up events and skips the drawing part of down
     * events. Animations and async steps set it and their end callbacks clear it, so a callback
     * that never runs leaves input blocked.
     */
    var frozenCanvas: Boolean = false
    internal var hairStyleName: String? = null
    internal var hideNextSpringAnim: SpringAnimation? = null
    internal var hideSkipSpringAnim: SpringAnimation? = null
    /**
     * Set when the finish view slides in; touch handling, showTipAnimation and startTipAnimation
     * stop doing work after that.
     */
    internal var isFinished: Boolean = false
    /**
     * Visibility state for the finish, next and skip slide animations; the show and hide methods
     * check and flip these flags, so a repeated call in the same state does nothing.
     */
    internal var isShowFinishedView: Boolean = false
    internal var isShowNextView: Boolean = false
    internal var isShowSkipView: Boolean = false
    /**
     * Time of the last in-painting ad; 0 means none has been shown yet, which selects the first-ad
     * branch in checkInPaintingAd.
     */
    internal var lastAdTime: Long = 0L
    internal var leftEarring: Bitmap? = null
    internal lateinit var lifecycle: Lifecycle
    /**
     * True while the base layout is shifted up by game_bottom_height; upMove and downMove use it
     * to act only on a real state change.
     */
    internal var moveUp: Boolean = false
    internal var necklace: Bitmap? = null
    internal var openedEyes: Boolean = false
    internal var rightEarring: Bitmap? = null
    internal var screenOffsetX: Float = 0f
    internal var screenOffsetY: Float = 0f
    internal var showNextSpringAnim: SpringAnimation? = null
    internal var showSkipSpringAnim: SpringAnimation? = null
    /**
     * Guards for the blink loops: showBlinkEyesAnimate and showBlinkFaceAnimateForAddFdy start a
     * loop only while the flag is false, and the stop methods clear it.
     */
    internal var startBlinkEyesAnimate: Boolean = false
    internal var startBlinkFaceAnimate: Boolean = false
    internal var takePicMediaPlayer: MediaPlayer? = null
    internal var takePicStarMediaPlayer: MediaPlayer? = null
    /**
     * Mask category the layout is currently zoomed to; -1 means none yet. scaleIfNeed compares it
     * with the next zone's category to choose between a zoom animation and a direct bind.
     */
    internal var currentZoneMaskCategoryType: Int = -1
    /**
     * Screen width divided by 1536, the width given to the base layout; calculateScale sets it and
     * defaultScaleBaseLayout applies it as the layout scale.
     */
    internal var scale_fromImagetoScreen: Float = 1f
    /**
     * Extra zoom factors per mask category, read by scaleByMaskCategoryType; they stay 1 until
     * calculateScale runs.
     */
    internal var scale_fromEyetoImage: Float = 1f
    internal var scale_fromCheektoImage: Float = 1f
    internal var scale_fromMouthtoImage: Float = 1f
    /**
     * Hang points of the current earring images in their own full-size pixel space;
     * saveFinishedDataLambdaRef uses them to place the earrings on the finished picture.
     */
    internal var leftEarringPoint: PointF = PointF()
    internal var rightEarringPoint: PointF = PointF()
    /**
     * Separate main-thread handlers let the face blink loop, the eye blink loop and the tip timer
     * each be cancelled with removeCallbacksAndMessages without touching the others.
     */
    internal val faceBlinkHandler: Handler = Handler(Looper.getMainLooper())
    internal val eyeBlinkHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Union of the left and right eye mask rects in full canvas coordinates. eyeShadow, eyeOn and
     * eyeOff are sized to it, and pieces are shifted by its top-left before being drawn into them.
     */
    internal var eyeBlinkRect: RectF = RectF()
    /**
     * Zone indexes already marked done; the set ignores duplicates, and actionNext uses it to
     * refuse saving the same zone twice.
     */
    internal var onCompleteList: MutableSet<Int> = LinkedHashSet()
    /**
     * Chooses between the two skip-view styles; bindCanvasModel overwrites it from the remote
     * switch config.
     */
    internal var skipEyeNewStyle: Boolean = true
    /**
     * Acts only on HANDLER_SHOW_TIPS by starting the tip animation when the delayed message
     * arrives; returning true marks every message as handled.
     */
    internal val timerHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (msg.what == HANDLER_SHOW_TIPS) {
            startTipAnimation()
        }
        true
    })
    /**
     * Particle helper for brush feedback; it is stopped on zone refresh and on detach, and
     * cancelled in release.
     */
    internal val gameParticle: GameParticle = GameParticle()

    /**
     * Each constructor forwards to FrameLayout and then calls defaultViews so the subclass builds
     * its child views; no model is bound until bindCanvasModel.
     */
    constructor(context: Context) : super(context) {
        defaultViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        defaultViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        defaultViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        defaultViews(context)
    }

    /**
     * 添加脸部眉毛
     * */
    internal fun addEyebrow(canvasModel: CanvasModel) {
        // 左侧、右侧的眉毛图片
        val leftEyeBrowImage = canvasModel.originEyebrowImage
        // Only one brow image exists; the right brow is its mirror.
        val rightEyeBrowImage = leftEyeBrowImage.flip()
        // 左侧、右侧的眉毛放置矩形
        val leftEyeClothRect = RectF(canvasModel.leftEyeMaskRect).scaled(0.5f).scaled(canvasModel.memoryScale)
        val rightEyeClothRect = RectF(canvasModel.rightEyeMaskRect).scaled(0.5f).scaled(canvasModel.memoryScale)

        // 增加左侧眉毛
        faceOff?.addBitmap(leftEyeBrowImage, leftEyeClothRect)
        // 增加右侧眉毛
        faceOff?.addBitmap(rightEyeBrowImage, rightEyeClothRect)

        // The base image receives a fresh mutable copy, so later addBitmap calls on faceOff do not
        // change what is on screen.
        refreshBaseIV(faceOff?.copy(Bitmap.Config.ARGB_8888, true))
    }

    var rotationAnimation: ObjectAnimator? = null
    var hasShowShapedBrowGesture: Boolean = false

    /**
     * Picks up the model's face and eyelash bitmaps as the starting layers that later zone saves
     * draw into.
     */
    internal fun initDefaultImages(canvasModel: CanvasModel) {
        faceOn = canvasModel.faceOn
        faceOff = canvasModel.faceOff
        eyelashOff = canvasModel.eyelashOff
        eyelashOn = canvasModel.eyelashOn
    }

    internal fun initEyeBlink() {
        // The mask category 6 rect is halved before the canvas view gets it as its cheek area.
        val eyeRect = RectF(canvasModel!!.maskRect(6))
        val cheekRect = RectF(eyeRect).scaled(0.5f)
        currentCanvasView.cheekMaskRect = cheekRect
        val LEye = canvasModel!!.maskRect(1)
        val REye = canvasModel!!.maskRect(2)
        // Example: left eye (300,900,700,1100) and right eye (836,900,1236,1100) give
        // (300,900,1236,1100), so the eye bitmaps below are 936 by 200 pixels; the canvas view
        // gets the halved copy.
        eyeBlinkRect = RectF(LEye)
        eyeBlinkRect.union(REye)
        val eyeBlinkRectScaled = RectF(eyeBlinkRect).scaled(0.5f)
        currentCanvasView.eyeBlinkRect = eyeBlinkRectScaled

        // The three eye layers share eyeBlinkRect's full-resolution size; Bitmap.createBitmap
        // throws if a dimension truncates to 0.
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


    internal fun blinkEyesAnimation() {
        // One blink: the eye view is refreshed with false at once and with true 150 ms later, and
        // the method reposts itself after 2000 ms, so the loop runs until stopBlinkEyesAnimate
        // clears eyeBlinkHandler. Each step checks the lifecycle because the handler can outlive
        // the view.
        if (canvasModel != null) {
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


    /**
     * Same 150 ms / 2000 ms loop as blinkEyesAnimation, but on the face layer and on
     * faceBlinkHandler, so stopBlinkFaceAnimateForAddFdy cancels it independently.
     */
    internal fun blinkFaceAnimation() {
        if (canvasModel != null) {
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
    internal fun createEyeBlinkImages() {
        // Draws the model's eye-on image into eyeOn at the image's own bounds, starting at eyeOn's
        // top-left; a null image leaves eyeOn unchanged.
        val eyeImg = canvasModel!!.eyeOnImage()
        if (eyeImg != null) {
            eyeOn?.addBitmap(eyeImg, eyeImg.toRect())
        }

    }

    //endregion

    internal fun calculateScale(canvasModel: CanvasModel) {
        // Fits the 1536-wide layout to the screen width: on a 1080 by 2340 screen the scale is
        // 0.703125, screenOffsetX is 0, and screenOffsetY is (2340 - 3000 × 0.703125) / 2 ≈ 115.3.
        scale_fromImagetoScreen = ScreenUtils.getScreenWidth().toFloat() / 1536
        screenOffsetX = (ScreenUtils.getScreenWidth() - 1536 * scale_fromImagetoScreen) / 2
        screenOffsetY = (ScreenUtils.getScreenHeight() - 3000 * scale_fromImagetoScreen) / 2

        // Screen width divided by scale_fromImagetoScreen is 1536, so this equals 1536 × 0.86 × 2
        // / mask width and does not depend on the screen; a 660-wide eye mask gives about 4.0.
        // Cheek and mouth use the same formula.
        scale_fromEyetoImage =
            ScreenUtils.getScreenWidth() * 0.86f / scale_fromImagetoScreen / 0.5f / canvasModel.leftEyeMaskRect.width()
        scale_fromCheektoImage =
            ScreenUtils.getScreenWidth() * 0.86f / scale_fromImagetoScreen / 0.5f / canvasModel.cheekMaskRect.width()
        scale_fromMouthtoImage =
            ScreenUtils.getScreenWidth() * 0.86f / scale_fromImagetoScreen / 0.5f / canvasModel.mouthMaskRect.width()

        // Called last so the subclass sees the scales just computed.
        defaultScaleView()
    }

    /**
     * Vertical centring offset for a 3000-high layout at the given scale, clamped to 0 when the
     * scaled layout is taller than the screen: on a 2340 screen, scale 0.703125 gives about 115.3,
     * while scale 1.40625 gives a negative value and so 0.
     */
    internal fun calculateOffsetY(toScale: Float): Float {
        val offset = (ScreenUtils.getScreenHeight() - 3000 * toScale) / 2
        return if (offset < 0) {
            0f
        } else {
            offset
        }
    }


    /**
     * Maps a canvas point to screen coordinates for the tool view using the subclass's current
     * base scale and translation; with no current zone it returns (0,0).
     */
    internal fun canvasToToolMoveConvert(x: Float, y: Float): PointF {
        val pointF = PointF()
        val zoneModel = currentZoneModel
        if (zoneModel != null) {
            val drawCategoryType = zoneModel.drawCategoryType
            // A non-zero mask type halves the input. Type 0 keeps the input at full scale.
            if (zoneModel.zoneMaskCategoryType != 0) {
                pointF.x = x / 2
                pointF.y = y / 2
            } else {
                pointF.x = x
                pointF.y = y
            }
            val scaleX = baseScaleX
            val scaleY = baseScaleY
            val translationX = baseTranslationX
            val translationY = baseTranslationY
            // For types 102 and 5 the input is used as layout coordinates; other types are
            // mask-local, so the mask origin is added first. The last term keeps scaling centred:
            // with screen width 1080, scaleX 1.40625 and translation 0, x 768 maps to 768 ×
            // 1.40625 - (2160 - 1080) / 2 = 540, the screen centre.
            if (drawCategoryType == 102 || drawCategoryType == 5
            ) {
                pointF.x = pointF.x * scaleX + translationX - (1536f * scaleX - ScreenUtils.getScreenWidth()) / 2f
                pointF.y = pointF.y * scaleY + translationY - (3000f * scaleY - ScreenUtils.getScreenHeight()) / 2f
            } else {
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
    internal fun canvasToParticleConvert(x: Float, y: Float): PointF {
        val pointF = PointF()


        val zoneModel = currentZoneModel
        if (zoneModel != null) {
            if (zoneModel.zoneMaskCategoryType != 0) {
                pointF.x = x / 2
                pointF.y = y / 2
            } else {
                pointF.x = x
                pointF.y = y
            }
            val scaleX = baseScaleX
            val scaleY = baseScaleY
            val translationX = baseTranslationX
            val translationY = baseTranslationY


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
        // Binds a zone by drawCategoryType; most branches run a start action whose callback calls
        // prepareForRefreshZoneModel, which passes endFun on. Painting types 2 and 7 first get a
        // chance at an in-painting ad.
        if (zoneModel.drawCategoryType == 2
            || zoneModel.drawCategoryType == 7
        ) {
            checkInPaintingAd()
        }
        refreshMakeupProgressView(zoneModel)
        when (zoneModel.drawCategoryType) {
            // Type 6 prepares the zone right away instead of waiting for doEyeMTAction, and
            // startEyeMTAction takes no end callback.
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
            // Hair, earring, necklace and cloth types (10 to 13) start the eye blink loop;
            // showBlinkEyesAnimate does nothing if it already runs.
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
                // Only the first foundation step starts the face action and its blink loop; later
                // steps go straight to preparation.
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
            // Type 1001 runs the custom draw with an empty callback, so neither
            // prepareForRefreshZoneModel nor endFun is reached from this branch.
            1001 -> {
                //完全自定义绘制
                doCustomDrawModel(zoneModel) {}
            }
            else -> {
                // Zones with a custom draw model or a lip highlight also go through
                // doCustomDrawModel; plain zones only switch the bottom panel before preparation.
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

    /**
     * Stops and releases both players and nulls them so playTakePic* skip them; an exception is
     * reported through CrashReport, printed and swallowed.
     */
    internal fun clearSounds() {
        try {
            takePicMediaPlayer?.stop()
            takePicMediaPlayer?.release()
            takePicMediaPlayer = null
            takePicStarMediaPlayer?.stop()
            takePicStarMediaPlayer?.release()
            takePicStarMediaPlayer = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    /**闪光星星**************************************************************************************/
    internal fun initGlitterStarInfos(model: CanvasModel) {
        // A null sparklyImage means there is nothing to read, since the image is dropped after the
        // stars are built, so the method does nothing.
        val bitmap = model.sparklyImage
        if (bitmap != null) {
            // 在子线程读取像素，回到主线程生成星星信息
            Thread(Runnable {
                // One Int per pixel, width × height entries; a 768 by 1500 image needs about 1.15
                // million ints (about 4.6 MB) held until the UI-thread callback finishes.
                val basePixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(basePixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                ThreadUtils.runOnUiThread {
                    defaultGlitterStarInfo(bitmap.width, bitmap.height, basePixels)
                    // The image is recycled and cleared on the UI thread only after
                    // defaultGlitterStarInfo has received the pixel array.
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    model.sparklyImage = null
                }
            }).start()
        }
    }


    internal fun initHairStyle(canvasModel: CanvasModel) {
        val drawable = canvasModel.clothImage()
        val clothAndBodyRect = RectF(Constants.FACE_RECT)
        // FACE_RECT shifted right by CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5 locates the face in
        // the cloth image; the rect is halved before cropping, and the crop is scaled by
        // memoryScale like the full cloth image next to it.
        clothAndBodyRect.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f, 0f)
        val originalCloth = drawable.crop(clothAndBodyRect.scaled(0.5f)).fitScale(canvasModel.memoryScale)
        val cloth = drawable.fitScale(canvasModel.memoryScale)
        defaultCloth(originalCloth, cloth)

        //初始化头发
        hairStyleName = canvasModel.pictureModel.defaultHairStyleImageName()
        // Stores the hair type on the model; the !! requires defaultHairStyleImageName to return a
        // name, and the type later decides which earrings saveFinishedDataLambdaRef draws.
        canvasModel.refreshHairType(hairStyleName!!)
        val hairDrawable = canvasModel.defaultHairStyleImage()

        val hairRect = RectF(Constants.FACE_RECT)
        hairRect.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f, 0f)
        // The hair image gets the same offset-and-halve crop as the cloth above, so both crops
        // line up.
        val originalHair = hairDrawable.crop(hairRect.scaled(0.5f))

        val cropHair = originalHair.fitScale(canvasModel.memoryScale)
        val hair = hairDrawable.fitScale(canvasModel.memoryScale)
        defaultHair(cropHair, hair)
    }

    internal fun initOtherViews() {
        defaultNextButton()
        defaultFinishButton()
    }


    internal fun initSkipViews() {
        defaultSkipView()
        // skipEyeNewStyle must already hold the config value, which bindCanvasModel assigns before
        // this runs.
        if (skipEyeNewStyle) {
            defaultSkipViewsType2()
        } else {
            defaultSkipViewsType1()
        }
    }


    /**
     * Created on attach and released on detach; MediaPlayer.create returns null on failure, which
     * the null checks in playTakePic* tolerate.
     */
    internal fun initSounds() {
        try {
            takePicMediaPlayer = MediaPlayer.create(context, R.raw.sound_take_pic)
            takePicStarMediaPlayer = MediaPlayer.create(context, R.raw.sound_take_pic_star)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    /**
     * Mask rect in the half-size space used by the tool views: category 0 is returned as the model
     * gives it, any other category is halved, e.g. (400,1000,800,1200) becomes (200,500,400,600).
     */
    internal fun maskRect(zoneMaskCategoryType: Int): RectF {
        var maskRect = canvasModel!!.maskRect(zoneMaskCategoryType)
        if (zoneMaskCategoryType != 0) {
            maskRect = maskRect.scaled(0.5f)
        }
        return maskRect
    }

    /**
     * 提示view需要的RectF
     */
    internal fun measureTipView(tipView: View, rect: RectF) {
        // Places the view over a rect by margins and size; the view's layout params must be
        // MarginLayoutParams or the cast throws ClassCastException.
        val layoutParams = tipView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = rect.left.toInt()
        layoutParams.topMargin = rect.top.toInt()
        layoutParams.width = rect.width().toInt()
        layoutParams.height = rect.height().toInt()
    }

    /**
     * 是否需要显示nextBtn
     */
    internal fun needShowNextView(): Boolean {
        // DIY pictures show the button for every zone except type 5; otherwise type 5 hides it,
        // 103 shows it, and other zones show it unless they are the last. With 3 foundation and 5
        // eye zones the running index goes 0 to 7, so index 7 returns false. No current zone also
        // returns true.
        if (canvasModel!!.pictureModel.isDiy
                && currentZoneModel?.drawCategoryType != 5) {
            return true
        }
        if (currentZoneModel != null) {
            if (currentZoneModel!!.drawCategoryType == 5) {
                return false;
            } else if (currentZoneModel!!.drawCategoryType == 103) {
                return true;
            } else if (currentZoneModel!!.zoneIndex < canvasModel!!.fdyZoneArray.size + canvasModel!!.eyeZoneArray.size - 1) {
                val nextZone: ZoneModel = if (currentZoneModel!!.zoneIndex < (canvasModel!!.fdyZoneArray.size - 1)) {
                    canvasModel!!.fdyZoneArray[currentZoneModel!!.zoneIndex + 1]
                } else {
                    canvasModel!!.eyeZoneArray[currentZoneModel!!.zoneIndex - canvasModel!!.fdyZoneArray.size + 1]
                }
                return true
            } else {
                return false
            }
        }
        return true
    }


    /**
     * Types 104 and 6 get no tip hint.
     */
    internal fun needShowTipAnimation(drawCategoryType: Int) : Boolean {
        return drawCategoryType != 104 && drawCategoryType != 6
    }

    internal fun playTakePicSound() {
        // Sound plays only when the stored switch is on (default on) and the player is not already
        // playing, so rapid calls do not restart it.
        val startSound = UsageData.INSTANCE.getBoolValue("key_sound_switch", true)
        if (startSound && takePicMediaPlayer != null && !takePicMediaPlayer!!.isPlaying) {
            takePicMediaPlayer!!.start()
        }
    }

    internal fun playTakePicStarSound() {
        val startSound = UsageData.INSTANCE.getBoolValue("key_sound_switch", true)
        if (startSound && takePicStarMediaPlayer != null && !takePicStarMediaPlayer!!.isPlaying) {
            takePicStarMediaPlayer!!.start()
        }
    }


    /**
     * Freezes input while the model analyses the zone asynchronously; the callback unfreezes
     * first, then stops if the lifecycle reached DESTROYED, else refreshes the views.
     */
    internal fun prepareForRefreshZoneModel(zoneModel: ZoneModel, endFun: (() -> Unit)? = null) {
        frozenCanvas = true
        canvasModel?.analyseZoneModel(zoneModel) {
            frozenCanvas = false
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                return@analyseZoneModel
            }
            refreshByZoneModel(zoneModel, endFun)
        }
    }


    internal fun refreshByZoneModel(zoneModel: ZoneModel, endFun: (() -> Unit)? = null) {
        // Refresh order: canvas views, particles off, glitter trim, tip view, ZSW layout at the
        // mask's screen rect, then highlight and tool-move view for the zone's shape.
        refreshCanvasViews(zoneModel)

        gameParticle.stopParticle()

        // Type 3 zones without sparkle remove the glitter stars under their mask using the zone's
        // cached pixels.
        if (zoneModel.drawCategoryType == 3) {
            if (!zoneModel.isSparkly) {
                zoneModel.basePixels?.let {
                    reduceGlitterStars(it, maskRect(zoneModel.zoneMaskCategoryType))
                }
            }
        }

        refreshTipView(tipView, zoneModel)
        refreshZSWAnimationLayout(toolRect(maskRect(zoneModel.zoneMaskCategoryType)))
        // Double MT zones highlight both sides: the right and left paths are merged, halved and
        // mapped to screen space.
        if (zoneModel is DoubleMTZoneModel) {
            val toolPath = Path()
            var pathElement = zoneModel.rightMTZoneModel.pathElement
            if (pathElement != null && pathElement.path != null) {
                toolPath.addPath(pathElement.path)
            }
            pathElement = zoneModel.leftMTZoneModel.pathElement
            if (pathElement != null && pathElement.path != null) {
                toolPath.addPath(pathElement.path)
            }
            refreshHighLightView(toolPath(toolPath.scaled(0.5f)))
            refreshToolMoveView(zoneModel, null, endFun)
        } else if (zoneModel is MultiZSWZoneModel) {
            val toolPath = Path()
            zoneModel.zswZoneModelList.forEach {
                var pathElement = (it as DrawModeZoneModel).pathElement
                if (pathElement != null && pathElement.path != null) {
                    toolPath.addPath(pathElement.path)
                }
            }
            refreshHighLightView(toolPath(toolPath.scaled(0.5f)))
            refreshToolMoveView(zoneModel, null, endFun)
        } else if (zoneModel.pathElement == null) {
            stopHighlightAnimation()
            refreshToolMoveView(zoneModel, null, endFun)
        } else {
            var path = zoneModel.pathElement?.path
            if (path != null) {
                // A single path is halved only for non-zero mask categories, matching maskRect.
                if (zoneModel.zoneMaskCategoryType != 0) {
                    path = path.scaled(0.5f)
                }
                val toolPath = toolPath(path)
                // Brow shaping gets no highlight; in DIY pictures its powder colour is set to a
                // fixed value first.
                if (zoneModel.drawCategoryType == -1) {
                    if (canvasModel!!.pictureModel.isDiy) {
                        zoneModel.powderColor = ToolImageHelper.parseColor("442111")
                    }
                    stopHighlightAnimation()
                } else {
                    refreshHighLightView(toolPath)
                }
                refreshToolMoveView(zoneModel, toolPath, endFun)
            }
        }
    }


    /**
     * When called from selectEarring this runs off the UI thread: images are loaded and scaled
     * there, and only the rect math and view update go to the UI thread. checkStatus false skips
     * the lifecycle check.
     */
    internal fun refreshEarring(earringTexture: EarringTexture, checkStatus: Boolean = true) {
        val leftEarring = PictureModel.textureImage(earringTexture.leftImageName,
                TextureDirPath.imagePathByDrawCategoryType(11))
        val leftEarringRect = leftEarring.toRect()
        val leftPoint = earringTexture.leftPoint
        val rightPoint = earringTexture.rightPoint
        val rightEarring: Bitmap
        // 左右耳环同图时，右耳环用左图镜像，挂点也随之镜像
        if (earringTexture.leftImageName == earringTexture.rightImageName) {
            // Example: a 100-wide image with hang point x 30 gives the mirrored x 70. The value is
            // written into the texture's own rightPoint object.
            rightPoint.x = leftEarringRect.width() - rightPoint.x
            rightEarring = leftEarring.flip()
        } else {
            rightEarring = PictureModel.textureImage(earringTexture.rightImageName,
                    TextureDirPath.imagePathByDrawCategoryType(11))
        }
        // Stored at half size; the hang points stay in full image pixels and are halved during
        // placement.
        this.leftEarring = leftEarring.fitScale(0.5f)
        this.rightEarring = rightEarring.fitScale(0.5f)
        this.leftEarringPoint = leftPoint
        this.rightEarringPoint = rightPoint
        ThreadUtils.runOnUiThread {
            if (checkStatus && !lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                return@runOnUiThread
            }
            var rect = Rect()
            // The hang point is moved onto the ear anchor at half scale: anchor x 600 and hang x
            // 40 give left 280; width and height are half the full image size.
            rect.left = ((Constants.LEFT_EAR_RING.x - leftPoint.x) * 0.5f).toInt()
            rect.top = ((Constants.LEFT_EAR_RING.y - leftPoint.y) * 0.5f).toInt()
            rect.right = rect.left + (leftEarringRect.width() * 0.5f).toInt()
            rect.bottom = rect.top + (leftEarringRect.height() * 0.5f).toInt()

            val rightEarringRect = rightEarring.toRect()
            var rightRect = Rect()

            rightRect.left = ((Constants.RIGHT_EAR_RING.x - rightPoint.x) * 0.5f).toInt()
            rightRect.top = ((Constants.RIGHT_EAR_RING.y - rightPoint.y) * 0.5f).toInt()
            rightRect.right = rightRect.left + (rightEarringRect.width() * 0.5f).toInt()
            rightRect.bottom = rightRect.top + (rightEarringRect.height() * 0.5f).toInt()

            refreshEarrings(this.leftEarring!!, rect, this.rightEarring!!, rightRect)
        }
    }


    /**
     * The necklace is halved, then scaled by memoryScale for storage, while the view gets the
     * halved width and height; with memoryScale 0.5 a 400 by 200 image is stored at 100 by 50 and
     * the view is told 200 by 100.
     */
    internal fun refreshNecklace(necklace: Bitmap) {
        val ra = necklace.fitScale(0.5f)
        val rb = ra.fitScale(canvasModel!!.memoryScale)
        this.necklace = rb
        refreshNecklace(rb!!, ra.width, ra.height);

    }

    internal fun refreshTipView(tipView: AppCompatImageView, zoneModel: ZoneModel) {
        // Types without a tip animation only stop it; others reset the hint and may start it at
        // once.
        if (!needShowTipAnimation(zoneModel.drawCategoryType)) {
            stopTipAnimation()
        } else {
            showTipAnimation(false)
            // Remote switches decide whether the one-tap foundation option is offered; when it is,
            // the finger hint for step 1 of type 102 is not started here.
            val showOneTapImage = if (canvasModel!!.pictureModel.isDiy)
                GiftbossManager.instance.switchersConfig.fdyOneTapDIY
            else
                GiftbossManager.instance.switchersConfig.foundationOneTap

            if (zoneModel.drawCategoryType == 102 && zoneModel.stepIndex == 1
                    && !showOneTapImage) {
                startTipAnimation()
            }

            var maskRect = maskRect(zoneModel.zoneMaskCategoryType)
            measureTipView(tipView, maskRect)

            // Brow shaping shows the target brow shape in the tip view at full opacity and hands
            // the current and target brows to the canvas view; mask category 1 is drawn as the
            // left brow and any other as the right.
            if (zoneModel.drawCategoryType == -1) {
                currentCanvasView.clearShapedImages()
                var brow: Bitmap?
                if (zoneModel.zoneMaskCategoryType == 1) {
                    brow = canvasModel!!.shapedResultImage(zoneModel.zoneMaskCategoryType)
                    refreshLeftBrow(brow)
                    currentCanvasView.baseShapedBrowBitmap = brow
                } else {
                    brow = canvasModel!!.shapedResultImage(zoneModel.zoneMaskCategoryType)
                    refreshRightBrow(brow)
                    currentCanvasView.baseShapedBrowBitmap = brow
                }

                var drawble = canvasModel!!.toBeShapedResultImage(zoneModel.zoneMaskCategoryType)
                currentCanvasView.tipShapedBrowBitmap = drawble
                tipView.setImageBitmap(drawble)
                tipView.alpha = 1f
            } else {
                // Other zones preload a half-size copy of the zone image into the tip view but
                // keep it invisible until startTipAnimation fades it in.
                var drawble = zoneModel.copyBaseImage?.fitScale(0.5f)
                tipView.setImageBitmap(drawble)
                tipView.alpha = 0f
            }
        }
    }

    /**
     * Type 1001 zones are neither logged nor merged; in every case the cleanup and next step run
     * on the UI thread.
     */
    internal fun saveCurrentZone(isCompleteCurrentZone: Boolean, endFun: () -> Unit) {
        currentZoneModel?.let {
            if (it.drawCategoryType != 1001) {
                logSelect(it)
                saveCurrentImage(it)
            }
            ThreadUtils.runOnUiThread {
                runZoneAfterClear(it, isCompleteCurrentZone, endFun)
            }
        }
    }

    internal fun saveCurrentImage(zoneModel: ZoneModel) {
        when {
            // Foundation pieces go into both face layers, and day-1 steps 1 to 3 log their own
            // events.
            zoneModel.drawCategoryType == 102 -> {
                saveCopyImage(zoneModel) { image, maskR ->
                    addBitmapToFaceImage(faceOn, image, maskR)
                    addBitmapToFaceImage(faceOff, image, maskR)
                }
                if (canvasModel!!.pictureModel.day == 1) {
                    if (zoneModel.stepIndex == 1) EventLogger.Day1Click1()
                    if (zoneModel.stepIndex == 2) EventLogger.Day1Click2()
                    if (zoneModel.stepIndex == 3) EventLogger.Day1Click3()
                }
            }
            // Full foundation replaces the face: the finished image for the chosen tone (the HR
            // set when modelNum is 4) is cropped to the face area of the cloth image and drawn
            // over the whole faceOff, and faceOn is dropped.
            zoneModel.drawCategoryType == 103
                    || zoneModel.drawCategoryType == 104 -> {
                var fdyImageName = ""
                if (canvasModel!!.pictureModel.modelNum != 4) {
                    fdyImageName = FDY.PNG_FINISH_IMAGE_ARRAY[canvasModel!!.selectedFdyIndex]
                } else {
                    fdyImageName = FDY.PNG_HR_FINISH_IMAGE_ARRAY[canvasModel!!.selectedFdyIndex]
                }
                val fdyImage = AssetsUtils.getBitmap(PictureModel.makeupPrimerFileAssetsName(fdyImageName))
                val clothRect = Constants.FACE_RECT.let { RectF(it) }.apply {
                    offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f, 0f)
                }
                val clothParImage = fdyImage.crop(clothRect)
                faceOff?.let {
                    it.addBitmap(clothParImage, it.toRect())
                }
                faceOn = null
                EventLogger.SkinColor(canvasModel!!.selectedFdyIndex+1)
                if (canvasModel!!.pictureModel.day == 1) EventLogger.Day1PaintFinish()
            }
            // Shaped brows are drawn into eyeShadow, moved from canvas coordinates into
            // eyeShadow's local space by subtracting eyeBlinkRect's top-left.
            zoneModel.drawCategoryType == -1 -> {
                val shadowMask = currentCanvasView.baseShapedBrowBitmap
                val shadowMaskRect = canvasModel!!.maskRect(zoneModel.zoneMaskCategoryType)
                shadowMaskRect.offset(-eyeBlinkRect.left, -eyeBlinkRect.top)
                if(shadowMask!=null && eyeShadow!=null) eyeShadow!!.addBitmap(shadowMask, shadowMaskRect)
            }
            else -> {
                // Multi-ZSW zones save every sub-zone, routed by the parent's mask category and
                // draw type.
                if(zoneModel is MultiZSWZoneModel) {
                    for (swModel in zoneModel.zswZoneModelList) {
                        saveCopyImage(swModel) { image, maskR ->
                            if (isEyeZone(zoneModel.zoneMaskCategoryType)) {
                                // Eye categories 1 to 3 go into the eye layers, shifted into
                                // eyeBlinkRect-local space; before the first type 5 piece lands,
                                // eyeShadowNoZSW snapshots eyeShadow.
                                if (zoneModel.drawCategoryType == 5 && eyeShadowNoZSW == null) eyeShadowNoZSW = eyeShadow?.copy(Bitmap.Config.ARGB_8888, true)
                                maskR.offset(-eyeBlinkRect.left, -eyeBlinkRect.top)
                                // Type 3 goes to eyeOff when the picture is DIY or the base image
                                // name is null or contains the checked substring, and to eyeShadow
                                // otherwise; other types go to eyeShadow.
                                if (zoneModel.drawCategoryType != 3) {
                                    eyeShadow?.let { tmp -> tmp.addBitmap(image, maskR) }
                                } else {
                                    if (!canvasModel!!.pictureModel.isDiy
                                        && zoneModel.copyBaseImageName?.contains("jiemao") == false) {
                                        eyeShadow?.let { it.addBitmap(image, maskR) }
                                    } else eyeOff?.let { tmp -> tmp.addBitmap(image, maskR) }
                                }
                            } else if(isCheekMask(zoneModel.zoneMaskCategoryType)) {
                                // The cheek layer is created lazily at the first saved piece's
                                // size; later pieces are drawn over its whole area, so they line
                                // up only when they share that size.
                                if (cheekMask == null) {
                                    cheekMask = Bitmap.createBitmap(maskR.width().toInt(), maskR.height().toInt(), Bitmap.Config.ARGB_8888)
                                }
                                cheekMask?.apply {
                                    this.addBitmap(image, this.toRect())
                                }
                            } else {
                                // Everything else lands in faceOff through addBitmapToFaceImage,
                                // which scales the rect by memoryScale.
                                addBitmapToFaceImage(faceOff, image, maskR)
                            }
                        }
                    }
                } else {
                    // Single zones use the same routing as the multi-ZSW loop above.
                    saveCopyImage(zoneModel) { image, maskR ->
                        if (isEyeZone(zoneModel.zoneMaskCategoryType)) {
                            if (zoneModel.drawCategoryType == 5 && eyeShadowNoZSW == null) eyeShadowNoZSW = eyeShadow?.copy(Bitmap.Config.ARGB_8888, true)
                            maskR.offset(-eyeBlinkRect.left, -eyeBlinkRect.top)
                            if (zoneModel.drawCategoryType != 3) {
                                eyeShadow?.let { tmp -> tmp.addBitmap(image, maskR) }
                            } else {
                                if (!canvasModel!!.pictureModel.isDiy
                                    && zoneModel.copyBaseImageName?.contains("jiemao") == false) {
                                    eyeShadow?.let { it.addBitmap(image, maskR) }
                                } else eyeOff?.let { tmp -> tmp.addBitmap(image, maskR) }
                            }
                        } else if(isCheekMask(zoneModel.zoneMaskCategoryType)) {
                            if (cheekMask == null) {
                                cheekMask = Bitmap.createBitmap(maskR.width().toInt(), maskR.height().toInt(), Bitmap.Config.ARGB_8888)
                            }
                            cheekMask?.apply {
                                this.addBitmap(image, this.toRect())
                            }
                        } else {
                            addBitmapToFaceImage(faceOff, image, maskR)
                        }
                    }
                }
            }
        }
    }

    internal fun saveCopyImage(zoneModel: ZoneModel, endFun: (contentImage: Bitmap, maskRect: RectF) -> Unit) {
        // Lip highlights save a texture picked by customModeSelectIndex at the halved mouth mask
        // rect instead of the zone's copy image.
        if (zoneModel.isLipHighLight) {
            val maskRect = canvasModel!!.maskRect(zoneModel.zoneMaskCategoryType)
                    .scaled(0.5f)
            endFun(PictureModel.textureImage(Constants.LIPS_GG_ARRAY[zoneModel.customModeSelectIndex], TextureDirPath.imagePathForLipsGG()), maskRect)
        } else {
            // realZone takes precedence when set; nothing is saved if it has no copyBaseImage.
            val realZone = zoneModel.realZone ?: zoneModel
            realZone.copyBaseImage?.let {
                var maskRect1 = canvasModel!!.maskRect(zoneModel.zoneMaskCategoryType)
                // Eye categories and category 0 keep the full-size mask rect, matching the
                // full-size eye layers; other categories are halved.
                if(!isEyeZone(zoneModel.zoneMaskCategoryType) && zoneModel.zoneMaskCategoryType != 0)
                    maskRect1 = maskRect1.scaled(0.5f)
                // Undoes the copy's stored scale: copyBaseScale 0.5 means the copy is enlarged by
                // 2 before saving.
                val endBitmap = if(realZone.copyBaseScale != 1.0f) it.fitScale(1/realZone.copyBaseScale) else it
                endFun(endBitmap, maskRect1)
            }
        }
    }

    internal fun runZoneAfterClear(zoneModel: ZoneModel, needNextZone: Boolean, endFun: () -> Unit) {
        // Nothing happens once the lifecycle reached DESTROYED, so endFun is not called and
        // frozenCanvas keeps its value.
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            currentCanvasView.clear()
            clearZSWLayout()
            refreshSavedView(zoneModel.zoneMaskCategoryType)
            if (zoneModel.drawCategoryType == -1) {
                hideBrow(zoneModel.zoneMaskCategoryType)
                currentCanvasView.apply {
                    logShapeBrow()
                    clearShapedImages()
                }
            }
            // Non-foundation zones that advance wait goNextZoneDelay ms from the remote config;
            // type 102, or a save without advance as actionNext does, finishes right away.
            if (zoneModel.drawCategoryType != 102 && needNextZone)
                handler.postDelayed({
                finishZoneSave(endFun)
            }, GiftbossManager.instance.switchersConfig.goNextZoneDelay.toLong()) else {
                frozenCanvas = false
                endFun()
            }

        }
    }

    /**
     * Delayed end of runZoneAfterClear: unfreezes even when the lifecycle check then skips endFun.
     */
    internal fun finishZoneSave(endFun: () -> Unit) {
        frozenCanvas = false
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            endFun()
        }
    }


    /**
     * Records the finished picture in the usage data and unlocks its materials.
     */
    internal fun saveFinishedData(endFun: (fullPitchPic: Bitmap?, boxPic: Bitmap?) -> Unit) {
        // Normal pictures record likes and completion, then move the current day to the first
        // resource not finished yet; if every resource is finished the day is left unchanged.
        if (!canvasModel!!.pictureModel.isDiy) {
            UsageData.INSTANCE.saveLikesCount(
                canvasModel!!.pictureModel.metaId,
                canvasModel!!.pictureModel.heartCount
            )
            UsageData.INSTANCE.saveFinishedMetaId(canvasModel!!.pictureModel.metaId)
            ResourceManager.resourceModel().resouces.find {
                !UsageData.INSTANCE.hasFinishedMetaId(it.metaId)
            }?.let {
                UsageData.INSTANCE.saveCurrentDay(it.day)
            }
        } else {
            val diyIndex = UsageData.INSTANCE.currentDay
            val model = canvasModel!!.pictureModel
            // DIY ids are built as "<currentDay - 1>_<time in ms>_<heart count>", e.g. currentDay
            // 5 and 12 hearts give "4_<ms>_12"; the time-usage log below takes the middle part.
            model.metaId = "${diyIndex - 1}_${System.currentTimeMillis()}_${canvasModel!!.pictureModel.heartCount}"
            UsageData.INSTANCE.saveLikesCount(canvasModel!!.pictureModel.metaId, canvasModel!!.pictureModel.heartCount)
            UsageData.INSTANCE.saveFinishedDiyMetaId(canvasModel!!.pictureModel.metaId)
        }

        // Materials of this picture unlock only on days 1 to 3.
        if(canvasModel!!.pictureModel.day <= 3) ResourceManager.materialModeList().find {
            canvasModel!!.pictureModel.metaId == it.metaId
        }?.materialNameList?.forEach {
            UsageData.INSTANCE.saveUnlockedMaterialName(it)
        }

        canvasModel?.apply {
            // When drawProcess lacks bit 2 the brows are painted into faceOff and the brow views
            // hidden, so the finished picture still has brows.
            if ((this.drawProcess and 2 != 2)) {
                addEyebrow(this)
                hideBrow(1)
                hideBrow(2)
            }
        }

        // Logging and picture composition run on two separate threads; the composition reports
        // back through notifyEyeImagesSaved on the UI thread.
        Thread(Runnable {
            val x = if (!canvasModel!!.pictureModel.isDiy) canvasModel!!.pictureModel.metaId else canvasModel!!.pictureModel.metaId.split("_")[1]
            EventLogger.saveTimeUsage("${canvasModel!!.pictureModel.day}->${x}")
        }).start()
        Thread { saveFinishedDataLambdaRef(this, endFun) }.start()
    }


    /**
     * Final UI-thread step of saving: hands the on and off images to endFun unless the lifecycle
     * reached DESTROYED.
     */
    internal fun notifyEyeImagesSaved(
        view: BaseGameView,
        endFun: (Bitmap?, Bitmap?) -> Unit,
        eyeOnImage: Bitmap?,
        eyeOffImage: Bitmap?
    ) {
        if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            endFun(eyeOnImage, eyeOffImage)
        }
    }



    /**
     * End action of scaleAndMove: always unfreezes, and calls endFun only while the lifecycle is
     * not DESTROYED.
     */
    internal fun onScaleAndMoveEnd(view: BaseGameView, endFun: () -> Unit) {
        view.frozenCanvas = false
        if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            endFun()
        }
    }
    /**
     * Records the zone's mask category as the current zoom target before binding.
     */
    internal fun bindClothZone(
        view: BaseGameView,
        zoneModel: ZoneModel,
        function: (() -> Unit)?
    ) {
        view.currentZoneMaskCategoryType = zoneModel.zoneMaskCategoryType
        view.bindZoneModel(zoneModel, function)
    }

    internal fun refreshSelectedEarring(view: BaseGameView, earringTexture: EarringTexture) {
        view.refreshEarring(earringTexture)
    }

    internal fun applyEyeMakeup(
        bitmap: Bitmap,
        model: ZoneModel,
        view: BaseGameView
    ) {
        // Runs on a worker thread from selectEyeMT. For each side the MT image is stretched to the
        // bounds of the zone's ZSW rect path, cut out with the zone path made relative to those
        // bounds, and drawn into eyeOn at the bounds shifted into eyeBlinkRect space.
        var modifiedBitmap = bitmap
        if (model is DoubleMTZoneModel) {
            var rectF = RectF()
            val path = model.rightMTZoneModel.zswRectElement.path
            if (path != null) {
                rectF = path.bounds()
                modifiedBitmap = Bitmap.createScaledBitmap(
                    modifiedBitmap,
                    rectF.width().toInt(),
                    rectF.height().toInt(),
                    true
                )
            }

            val pathElement = model.rightMTZoneModel.pathElement
            if (pathElement != null && pathElement.path != null) {
                // removeInset makes the path relative to the stretched image's top-left, so the
                // crop matches the pixels.
                val removeInsetPath = pathElement.path!!.removeInset(rectF.left, rectF.top)
                val crop = modifiedBitmap.crop(removeInsetPath)
                rectF.offset(-view.eyeBlinkRect.left, -view.eyeBlinkRect.top)
                view.eyeOn?.addBitmap(crop, rectF)
            }

            // The left side rescales the already resized bitmap again, this time to its own
            // bounds.
            rectF = RectF()
            val leftPath = model.leftMTZoneModel.zswRectElement.path
            if (leftPath != null) {
                rectF = leftPath.bounds()
                modifiedBitmap = Bitmap.createScaledBitmap(
                    modifiedBitmap,
                    rectF.width().toInt(),
                    rectF.height().toInt(),
                    true
                )
            }

            val leftPathElement = model.leftMTZoneModel.pathElement
            if (leftPathElement != null) {
                val leftPath = leftPathElement.path
                if (leftPath != null) {
                    val crop = modifiedBitmap.crop(leftPath.removeInset(rectF.left, rectF.top))
                    rectF.offset(-view.eyeBlinkRect.left, -view.eyeBlinkRect.top)
                    view.eyeOn?.addBitmap(crop, rectF)
                }
            }
        } else {
            // Other zones stretch to their ZSW rect only when they are DrawModeZoneModel;
            // otherwise rectF stays empty and the image keeps its size.
            var rectF = RectF()
            if (model is DrawModeZoneModel) {
                val zswRectElement = model.zswRectElement
                val path = zswRectElement.path
                if (path != null) {
                    rectF = path.bounds()
                    modifiedBitmap = Bitmap.createScaledBitmap(
                        modifiedBitmap,
                        rectF.width().toInt(),
                        rectF.height().toInt(),
                        true
                    )
                }
            }

            val pathElement = model.pathElement
            if (pathElement != null) {
                val path = pathElement.path
                if (path != null) {
                    val removeInsetPath = path.removeInset(rectF.left, rectF.top)
                    val crop = modifiedBitmap.crop(removeInsetPath)
                    rectF.offset(-view.eyeBlinkRect.left, -view.eyeBlinkRect.top)
                    view.eyeOn?.addBitmap(crop, rectF)
                }
            }
        }
        // The eye view refresh with the open-eye layer goes to the UI thread.
        ThreadUtils.runOnUiThread {
            if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                view.refreshEyeView(true)
            }
        }
    }

    internal fun applyEyelashImages(
        view: BaseGameView,
        bitmap: Bitmap?,
        eyelashOnImage: Bitmap
    ) {
        // Builds both eyelash layers from the model and shrinks them by memoryScale when it is not
        // 1, matching the other stored layers.
        view.eyelashOff = view.canvasModel!!.eyelashOffImage(bitmap)
        view.eyelashOn = view.canvasModel!!.eyelashOnImage(eyelashOnImage)
        if (view.canvasModel!!.memoryScale != 1f) {
            view.eyelashOn = view.eyelashOn?.let { it.fitScale(view.canvasModel!!.memoryScale) }
            view.eyelashOff = view.eyelashOff?.let { it.fitScale(view.canvasModel!!.memoryScale) }
        }
        ThreadUtils.runOnUiThread {
            if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                view.refreshEyeView(true)
            }
        }
    }

    internal fun applyFdyOverlay(view: BaseGameView) {
        // Runs on a worker thread from selectFDY and needs a current zone, whose index decides
        // which earlier foundation zones get the dot overlay.
        val currentZoneModel = view.currentZoneModel ?: return
        val canvas = view.faceOn?.let { Canvas(it) }
        val canvas2 = view.faceOff?.let { Canvas(it) }

        view.canvasModel!!.pictureModel.checkModel()
        // Tone images come from the HR array when modelNum is 4, otherwise from the normal array,
        // indexed by selectedFdyIndex.
        val pngDot = if (view.canvasModel!!.pictureModel.modelNum != 4) {
            FDY.PNG_DOT_ARRAY[view.canvasModel!!.selectedFdyIndex]
        } else {
            FDY.PNG_HR_DOT_ARRAY[view.canvasModel!!.selectedFdyIndex]
        }
        val fdyDot = AssetsUtils.getBitmap(PictureModel.makeupPrimerFileAssetsName(pngDot))
        val paint = Paint()
        paint.isAntiAlias = true
        paint.flags = Paint.ANTI_ALIAS_FLAG // 设置抗锯齿
        // Draw the dot image over every earlier FDY zone, rotated to match the zone
        view.canvasModel?.fdyZoneArray?.forEachIndexed { zoneIndex, zoneModel ->
            if (zoneIndex < currentZoneModel.zoneIndex && zoneModel.drawCategoryType == 102
                && zoneModel is DrawModeZoneModel
            ) {
                // The dot image is stretched to the zone's ZSW bounds and drawn on both face
                // layers under a rotation of -zswRotateAngle about the bounds' centre; setMatrix
                // replaces the previous zone's matrix.
                zoneModel.zswRectElement.path?.let { path ->
                    val bounds = path.bounds()
                    val rotateMatrix = Matrix()
                    rotateMatrix.setRotate(-zoneModel.zswRotateAngle, bounds.centerX(), bounds.centerY())
                    canvas?.setMatrix(rotateMatrix)
                    canvas?.drawBitmap(
                        Bitmap.createScaledBitmap(fdyDot, bounds.width().toInt(), bounds.height().toInt(), true),
                        bounds.left, bounds.top, paint
                    )

                    canvas2?.setMatrix(rotateMatrix)
                    canvas2?.drawBitmap(
                        Bitmap.createScaledBitmap(fdyDot, bounds.width().toInt(), bounds.height().toInt(), true),
                        bounds.left, bounds.top, paint
                    )
                }
            }
        }
        // After drawing, the saved face view is refreshed and the current zone is prepared again
        // on the UI thread.
        ThreadUtils.runOnUiThread {
            if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                view.refreshSavedView(0)
                view.prepareForRefreshZoneModel(currentZoneModel)
            }
        }
    }

    /**
     * Runs on a worker thread from selectOneTapFDY: loads the finished tone image at half size
     * there, then lets the subclass apply it on the UI thread; function runs when the subclass
     * finishes.
     */
    internal fun applyOneTapFdy(view: BaseGameView, function: (() -> Unit)?) {
        view.canvasModel!!.pictureModel.checkModel()
        val pngName = if (view.canvasModel!!.pictureModel.modelNum != 4) {
            FDY.PNG_FINISH_IMAGE_ARRAY[view.canvasModel!!.selectedFdyIndex]
        } else {
            FDY.PNG_HR_FINISH_IMAGE_ARRAY[view.canvasModel!!.selectedFdyIndex]
        }
        val fitScaleImage = AssetsUtils.getBitmap(PictureModel.makeupPrimerFileAssetsName(pngName)).fitScale(0.5f)
        ThreadUtils.runOnUiThread {
            if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                view.doSelectOneTapFDY(fitScaleImage) {
                    function?.invoke()
                }
            }
        }
    }



    internal fun shouldShowParticle(drawType: Int): Boolean {
        // Types 1, 3, 5 and 9 show no touch particles; every other type does.
        return if (drawType == 5
            || drawType == 1
            || drawType == 9
        ) {
            false
        } else {
            drawType != 3
        }
    }






    /**
     * Lets the subclass show the ad and then redraws the view.
     */
    internal fun onShowAd(view: BaseGameView) {
        view.doShowAd()
        view.invalidate()
    }

    internal fun showBlinkEyesAnimate() {
        if (startBlinkEyesAnimate) {
            return
        }
        startBlinkEyesAnimate = true
        blinkEyesAnimation()
    }

    internal fun showBlinkFaceAnimateForAddFdy() {
        if (startBlinkFaceAnimate) {
            return
        }
        startBlinkFaceAnimate = true
        blinkFaceAnimation()
    }

    /**
     * Decoration particles appear only for type 5 zones with a powder colour, at the path bounding
     * box's centre converted to screen space; a missing box falls back to an empty rect at (0,0).
     */
    internal fun showDecorationParticle(zoneModel: ZoneModel) {
        gameParticle.stopParticle()
        gameParticle.stopParticle()
        if (zoneModel.powderColor != 0 && zoneModel.drawCategoryType == 5) {
            // 背景中心点处生成粒子
            val rect = zoneModel.pathElement?.boundingBox?.toRectF() ?: RectF()
            gameParticle.addParticle(
                particleView,
                zoneModel.powderColor,
                canvasToParticleConvert(rect.centerX(), rect.centerY())
            )
        }
    }







    /**
     * Spring end handlers for the finish, next and skip views: each clears frozenCanvas, and the
     * next and skip ones also re-enable the button or run endFun while the lifecycle is not
     * DESTROYED.
     */
    internal fun onFinishViewAnimationEnd(
        view: BaseGameView,
        animation: DynamicAnimation<*>,
        z: Boolean,
        value: Float,
        velocity: Float
    ) {
        view.frozenCanvas = false
    }

    internal fun onNextViewAnimationEnd(
        view: BaseGameView,
        thisRun: View,
        animation: DynamicAnimation<*>,
        z: Boolean,
        value: Float,
        velocity: Float
    ) {
        if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            thisRun.isEnabled = true
        }
        view.frozenCanvas = false
    }

    internal fun onSkipButtonAnimationEnd(
        view: BaseGameView,
        endFun: () -> Unit,
        animation: DynamicAnimation<*>,
        z: Boolean,
        value: Float,
        velocity: Float
    ) {
        view.frozenCanvas = false
        if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            endFun()
        }
    }

    internal fun showSkipViews(endFun: () -> Unit) {
        // Only the new style waits for the slide-in before running endFun; the old style shows its
        // views and endFun is not called from this method.
        if (skipEyeNewStyle) {
            showSkipViewsType2 {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    endFun()
                }
            }
        } else {
            showSkipViewsType1()
        }
    }


    //显示动画小手
    internal fun showTipAnimation(isNormalFingle: Boolean) {
        // Any hint is cleared first, except that with isNormalFingle true the finger hint of zones
        // 102 and 5 keeps running.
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

        // Delay before the hint appears: 100 ms for brow shaping, 5000 ms for types 5 and 102 (no
        // hint for 102 when one-tap foundation is offered), 2000 ms for the rest.
        when (zone.drawCategoryType) {
            -1 -> {
                timerHandler.sendEmptyMessageDelayed(HANDLER_SHOW_TIPS, 100)
            }
            5, 102 -> {
                val showOneTapFdy = if (canvasModel!!.pictureModel.isDiy) {
                    GiftbossManager.instance.switchersConfig.fdyOneTapDIY
                } else {
                    GiftbossManager.instance.switchersConfig.foundationOneTap
                }

                if (!(zone.drawCategoryType == 102 && showOneTapFdy)) {
                    timerHandler.sendEmptyMessageDelayed(HANDLER_SHOW_TIPS, 5000)
                }
            }
            else -> {
                timerHandler.sendEmptyMessageDelayed(HANDLER_SHOW_TIPS, 2000)
            }
        }
    }

    internal fun skipAction() {

        // Skipping logs the choice, cancels the tip hint and runs the subclass skip, whose end
        // callback copies the right-eye zones.
        logSkipEye(true)

        timerHandler?.removeMessages(HANDLER_SHOW_TIPS)

        tipView.animation?.cancel()

        tipView.alpha = 0f

        doSkip {
            copyRightEyeZones()
        }
    }

    /**
     * Skipping the right eye: every right-eye zone is saved as if fully painted (its own copy image,
     * or the mirrored left one), with glitter stars over the eye, and the game moves on past the
     * right eye.
     */
    internal fun copyRightEyeZones() {
        val model = canvasModel ?: return
        val current = currentZoneModel ?: return
        // Right-eye zones are those with mask category 2 at or after the current index; with none
        // the method returns before freezing.
        val rightZones = model.eyeZoneArray.filter { it.zoneIndex >= current.zoneIndex && it.zoneMaskCategoryType == 2 }
        if (rightZones.isEmpty()) return
        frozenCanvas = true
        // Copying and saving run on an IO coroutine; the view updates hop back to Main.
        CoroutineScope(Dispatchers.IO).launch {
            rightZones.forEach { zone ->
                SkipActionCopyBlock(this@BaseGameView, zone, model)(this)
                // Brow-shaping zones are copied but not merged by saveCurrentImage.
                if (zone.drawCategoryType != -1) saveCurrentImage(zone)
            }
            launch(Dispatchers.Main) {
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return@launch
                playTakePicStarSound()
                rightZones.forEach { addCompleteZone(it.zoneIndex) }
                currentCanvasView.clear()
                refreshSavedView(2)
                // All but the last zone are released here; the last becomes currentZoneModel, and
                // goNextZone releases it while advancing.
                rightZones.dropLast(1).forEach { it.release() }
                currentZoneModel = rightZones.last()
                frozenCanvas = false
                goNextZone()
            }
        }
    }

    internal fun startClothAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        doClothAction(zoneModel) {
            refreshBottom(13)
            endFun()
        }
    }

    internal fun startDraw() {
        // Starts at the first foundation zone, or the first eye zone when there is no foundation;
        // with no zones nothing is selected.
        val canvasModel = canvasModel ?: return

        if (canvasModel.fdyZoneArray.isEmpty() && canvasModel.eyeZoneArray.isEmpty()) {
            return
        }

        currentZoneModel = if (canvasModel.fdyZoneArray.isNotEmpty()) {
            canvasModel.fdyZoneArray.first()
        } else {
            canvasModel.eyeZoneArray.first()
        }

        currentZoneModel?.let { scaleIfNeed(it) }
    }

    internal fun startEarringAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        doEarringAction(zoneModel) {
            refreshBottom(11)
            endFun()
        }
    }

    internal fun startEyeBrowAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        doEyeBrowAction(zoneModel) {
            refreshBottom(zoneModel.drawCategoryType)
            endFun()
        }
    }

    internal fun startEyeMTAction(zoneModel: ZoneModel) {
        // The end callback only switches the bottom panel; bindZoneModel prepares type 6 zones
        // without waiting for it.
        doEyeMTAction(zoneModel) {
            refreshBottom(6)
        }
    }

    internal fun startEyelashAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        // Non-eyelash zones finish at once; otherwise the eye-on layer is built and shown before
        // the tool opens.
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

    internal fun startFaceAction(canvasModel: CanvasModel) {
        if (canvasModel.pictureModel.day == 1) {
            EventLogger.Day1PaintStart()
        }

        doFaceFDYAction(canvasModel)

        // The face blink loop starts 200 ms later on the UI thread after a lifecycle check;
        // startOneTapFDYAction uses the same pattern.
        faceBlinkHandler.postDelayed({
            ThreadUtils.runOnUiThread {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    showBlinkFaceAnimateForAddFdy()
                }
            }
        }, 200)
    }

    internal fun startHairStyleAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        doHairStyleAction(zoneModel) {
            refreshBottom(10)
            endFun()
        }
    }

    internal fun startNecklaceAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        doNecklaceAction(zoneModel) {
            refreshBottom(12)
            endFun()
        }
    }

    internal fun startOneTapFDYAction(canvasModel: CanvasModel) {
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

    internal fun startPPFDYAction() {
        // Stops the face blink and refreshes the face eye view with false before switching the
        // bottom panel to 103.
        stopBlinkFaceAnimateForAddFdy()
        refreshFaceEyeView(false)
        refreshBottom(103)
    }

    internal fun startShapingBrowAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        refreshBottom(-1)

        // Left-brow shaping without drawProcess bit 1 waits 1000 ms, then zooms from the
        // category-0 factor onto the brow mask before opening the tool; otherwise the tool opens
        // at once.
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

    internal fun startTipAnimation() {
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

        // Clears any previous hint so only one hint animation runs.
        stopTipAnimation()

        // Brow shaping pulses the tip view between alpha 1 and 0.2 every 500 ms.
        if (zone.drawCategoryType == -1) {
            tipView.alpha = 1f
            val alphaAnim: Animation = AlphaAnimation(1f, 0.2f)
            alphaAnim.duration = 500
            alphaAnim.repeatCount = Animation.INFINITE
            alphaAnim.repeatMode = Animation.REVERSE
            tipView.startAnimation(alphaAnim)
        } else if (zone.drawCategoryType == 102) {
            fingerGuideView.alpha = 1f

            // Finger hint for type 102: over each 1160 ms cycle the finger turns to -10° by 330
            // ms, back to 0° by 660 ms and rests until the cycle restarts.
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
            // Other zones pulse the zone image between alpha 0 and 0.5.
            tipView.alpha = 1f
            val alphaAnim: Animation = AlphaAnimation(0f, 0.5f)
            alphaAnim.duration = 500
            alphaAnim.repeatCount = Animation.INFINITE
            alphaAnim.repeatMode = Animation.REVERSE
            tipView.startAnimation(alphaAnim)
        }
    }

    internal fun startZSWAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        doZSWAction(zoneModel) {
            refreshBottom(5)
            endFun()
        }
    }

    //画布坐标转换到屏幕坐标的矩阵
    internal fun toolMatrix(): Matrix {
        val matrix = Matrix()
        // Scales about the origin, then shifts so the scaled 1536 by 3000 layout is centred on the
        // screen before the base translation is added; the convert methods use the same terms.
        matrix.postScale(baseScaleX, baseScaleY)
        matrix.postTranslate(
                baseTranslationX - (1536 * baseScaleX - ScreenUtils.getScreenWidth()) / 2,
                baseTranslationY - (3000 * baseScaleY - ScreenUtils.getScreenHeight()) / 2)
        return matrix
    }

    //屏幕坐标转换为画布坐标
    internal fun toolMoveConvertToCanvas(x: Float, y: Float): PointF {
        val point = PointF()
        val currentZone = currentZoneModel
        if (currentZone != null) {
            val scaleX = baseScaleX
            val scaleY = baseScaleY
            val translationX = baseTranslationX
            val translationY = baseTranslationY
            // Inverse of the toolMatrix mapping: with screen width 1080, scaleX 1.40625 and no
            // translation, screen x 540 gives (540 + 540) / 1.40625 = 768. Non-zero mask
            // categories are then doubled back to full canvas size.
            point.x = (x + (1536 * scaleX - ScreenUtils.getScreenWidth()) / 2 - translationX) / scaleX
            point.y = (y + (3000 * scaleY - ScreenUtils.getScreenHeight()) / 2 - translationY) / scaleY
            if (currentZone.zoneMaskCategoryType != 0) {
                point.x *= 2f
                point.y *= 2f
            }
        }
        return point
    }

    //屏幕坐标转换为遮罩区域内的坐标
    internal fun toolMoveConvertToMaskRect(x: Float, y: Float): PointF {
        val point = PointF()
        val currentZone = currentZoneModel
        if (currentZone != null) {
            val rect = maskRect(currentZone.zoneMaskCategoryType)
            val scaleX = baseScaleX
            val scaleY = baseScaleY
            val translationX = baseTranslationX
            val translationY = baseTranslationY
            // Same inverse, made relative to the half-size mask rect's top-left, so the canvas
            // view receives points inside the mask, doubled for non-zero categories.
            point.x = (x + (1536 * scaleX - ScreenUtils.getScreenWidth()) / 2 - translationX) / scaleX - rect.left
            point.y = (y + (3000 * scaleY - ScreenUtils.getScreenHeight()) / 2 - translationY) / scaleY - rect.top
            if (currentZone.zoneMaskCategoryType != 0) {
                point.x *= 2f
                point.y *= 2f
            }
        }
        return point
    }

    internal fun toolRect(rect: RectF): RectF {
        // toolMatrix only scales and translates, so the mapped rect is exactly the screen position
        // of the input rect.
        val matrix = toolMatrix()
        val result = RectF()
        matrix.mapRect(result, rect)
        return result
    }

    //所有部位都做完了
    internal fun actionFinish() {

        val canvasModel  = canvasModel

        // Finish events report elapsed seconds since bindCanvasModel; day 1 also logs its own
        // event.
        if (canvasModel != null) {
            if (canvasModel.pictureModel.isDiy) {
                EventLogger.FinishBonusLevel((System.currentTimeMillis() - beginTime) / 1000)
            } else {
                EventLogger.FinishGame(canvasModel.pictureModel.day, canvasModel.pictureModel.metaId, (System.currentTimeMillis() - beginTime) / 1000)

                if (canvasModel.pictureModel.day == 1) {
                    EventLogger.Day1Finish()
                }
            }
        }

        // The subclass finishes the picture and hands its result to FinishPictureSoundAction.
        doFinish(FinishPictureSoundAction(this))
    }

    //下一个部位
    internal fun actionNext() {
        // A zone already in onCompleteList is not saved again, so a second tap while the first
        // save runs has no effect.
        hideNextButton()

        val currentZone = currentZoneModel ?: return

        if (checkCompleteZone(currentZone.zoneIndex)) {
            return
        }

        addCompleteZone(currentZone.zoneIndex)
        frozenCanvas = true

        // Saves without the advance delay (false), then moves to the next zone and unfreezes.
        saveCurrentZone(false) {
            goNextZone()
            frozenCanvas = false
        }
    }


    //跳过
    internal fun actionSkipYes() {
        //中间全屏广告处理
        if (!UsageData.INSTANCE.isVip && GiftbossManager.instance.switchersConfig.watchAdSkipEye) {

            //未加载好则提示
            if (!AdsPlayManager.getInstance().isInterstitialReady()) {
                // Without a ready interstitial the user only sees a toast and the skip does not
                // happen.
                showToast(context.getString(R.string.video_not_available))
            } else {
                if (skipEyeNewStyle) {
                    hideSkipViews(true)
                }
                // Uses the first tracked activity, falling back to casting the view's context.
                val activity = CustomApplication.getActivityList().firstOrNull()
                AdsPlayManager.getInstance().playInterstitialAd(activity ?: context as Activity, object : UserADListener {
                    // Whether the ad closes or fails to play, the skip proceeds while the view is
                    // alive; onReward adds nothing.
                    override fun onHidden() {
                        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            return
                        }
                        skipAction()
                    }

                    override fun onPlaySucceed() {}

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

    internal fun actionSkipNo() {
        val currentZone = currentZoneModel ?: return

        // Declining the skip binds the current zone again.
        bindZoneModel(currentZone)
    }

    internal fun actionTest() {
    }

    internal fun checkCompleteZone(zoneIndex: Int): Boolean {
        return onCompleteList.contains(zoneIndex)
    }

    internal fun addCompleteZone(zoneIndex: Int) {
        onCompleteList.add(zoneIndex)
    }
    fun bindCanvasModel(
        model: CanvasModel,
        lifecycle: Lifecycle,
        endFun: Function0<Unit>
    ) {
        // Setup order matters: config and lifecycle first (lifecycle is lateinit), then scales,
        // layers, glitter, hair and the subclass views, and only then startDraw selects the first
        // zone.
        skipEyeNewStyle = GiftbossManager.instance.switchersConfig.skipEyeNewStyle
        this.lifecycle = lifecycle

        // Registers this view as an observer of the given lifecycle.
        lifecycle.addObserver(this)
        beginTime = System.currentTimeMillis()
        canvasModel = model

        calculateScale(model)

        initDefaultImages(model)

        initEyeBlink()

        initGlitterStarInfos(model)
        initHairStyle(model)

        defaultCanvasView()
        defaultToolMoveView()
        measureCanvasModel(model)
        bindCanvasModelImages(model)
        defaultDay(model)
        defaultMakeupProgressView(model)
        defaultToolRecycleView()

        initSkipViews()

        initOtherViews()

        startDraw()

        // endFun runs right after startDraw returns; the first zone's async binding may still be
        // running.
        endFun.invoke()
    }

    internal fun bindCanvasView(canvas_view: CanvasView) {
        // Canvas events are routed through BaseGameViewCanvasListener, which receives both this
        // view and the canvas view.
        canvas_view.listener = BaseGameViewCanvasListener(this, canvas_view)
    }

    internal abstract fun bindCanvasModelImages(model: CanvasModel)

    internal fun bindEyebrow(eyeAccView: EyeAccView, canvasModel: CanvasModel) {
        val eyebrow = canvasModel.originEyebrowImage

        // 右眉是左眉的镜像
        val eyebrowRight = eyebrow.flip()

        eyeAccView.leftEyebrowBitmap = eyebrow
        eyeAccView.rightEyebrowBitmap = eyebrowRight
    }

    internal fun bindEyebrowRect(eyeAccView: EyeAccView) {
        // Each eyebrow rect is the mask rect halved in every component: a left mask
        // (400,1000,800,1200) yields (200,500,400,600).
        canvasModel?.let { canvasModel ->
            eyeAccView.leftEyebrowRect = RectF(
                canvasModel.leftEyeMaskRect.left * 0.5f,
                canvasModel.leftEyeMaskRect.top * 0.5f,
                canvasModel.leftEyeMaskRect.width() * 0.5f + canvasModel.leftEyeMaskRect.left * 0.5f,
                canvasModel.leftEyeMaskRect.top * 0.5f + canvasModel.leftEyeMaskRect.height() * 0.5f
            )
            eyeAccView.rightEyebrowRect = RectF(
                canvasModel.rightEyeMaskRect.left * 0.5f,
                canvasModel.rightEyeMaskRect.top * 0.5f,
                canvasModel.rightEyeMaskRect.width() * 0.5f + canvasModel.rightEyeMaskRect.left * 0.5f,
                canvasModel.rightEyeMaskRect.top * 0.5f + canvasModel.rightEyeMaskRect.height() * 0.5f
            )
        }
    }

    internal fun bindEyelashRect(eyeAccView: EyeAccView) {
        // Eyelash images cover the whole 1536 by 3000 layout.
        eyeAccView.eyelashRect = RectF(
            0f,
            0f,
            1536f,
            3000f
        )
    }


    internal fun bindToolMoveView(toolMoveView: TouchMoveView) {
        toolMoveView.listener = object : ToolViewListener {
            // Touch-down hides the brow gesture, closes the switch panel, vibrates and may stop
            // the tip even when the canvas is frozen or finished.
            override fun onTouchDown(x: Float, y: Float) {
                hideShapedBrowGesture()

                callback?.onHideSwitchModel()
                HapticFeedbackHelper.tapVibrator()
                stopNormalTipAnimation()
                if (frozenCanvas || isFinished) {
                    return
                }
                val currentZoneModel = currentZoneModel ?: return

                // Particles follow the finger when the zone has a colour and its type allows them;
                // brow shaping shows none.
                if (currentZoneModel.powderColor != 0 &&
                    shouldShowParticle(currentZoneModel.drawCategoryType)
                ) {
                    if (currentZoneModel.drawCategoryType != -1) {
                        gameParticle.showParticle(
                            (particleView as ViewGroup), currentZoneModel.powderColor,
                            PointF(x, y), currentZoneModel.isSparkly
                        )
                    }
                }

                // Brush types test the touched point in mask-local coordinates against
                // brushRadius; types 102 and 5 are tap types handled on touch-up.
                if (currentZoneModel.drawCategoryType != 102 &&
                    currentZoneModel.drawCategoryType != 5
                ) {
                    currentCanvasView
                        .checkPoint(toolMoveConvertToMaskRect(x, y), brushRadius)
                }
            }

            override fun onTouchMove(x: Float, y: Float) {
                if (frozenCanvas || isFinished) {
                    return
                }
                stopNormalTipAnimation()
                val currentZoneModel = currentZoneModel ?: return

                if (currentZoneModel.powderColor != 0 &&
                    shouldShowParticle(currentZoneModel.drawCategoryType)
                ) {
                    if (currentZoneModel.drawCategoryType != -1) {
                        gameParticle.updateParticlePosition(
                            (particleView as ViewGroup),
                            currentZoneModel.powderColor,
                            PointF(x, y),
                            currentZoneModel.isSparkly, true
                        )
                    }
                }

                if (currentZoneModel.drawCategoryType != 102 &&
                    currentZoneModel.drawCategoryType != 5
                ) {
                    currentCanvasView
                        .checkPoint(toolMoveConvertToMaskRect(x, y), brushRadius)
                }
            }

            override fun onTouchUp(x: Float, y: Float) {
                if (frozenCanvas || isFinished) {
                    return
                }
                val currentZoneModel = currentZoneModel ?: return

                if (currentZoneModel.powderColor != 0) {
                    gameParticle.stopParticle()
                }

                // Tap types freeze the canvas and test the release point in canvas coordinates,
                // passing ToolMoveTouchUpUnfreeze as the completion; completed zones are ignored.
                if (currentZoneModel.drawCategoryType == 102 ||
                    currentZoneModel.drawCategoryType == 5
                ) {

                    if (!checkCompleteZone(currentZoneModel.zoneIndex)) {
                        frozenCanvas = true
                        currentCanvasView
                            .checkClickRect(
                                toolMoveConvertToCanvas(x, y),
                                ToolMoveTouchUpUnfreeze(this@BaseGameView)
                            )
                    }
                }

                // After a release the hint is scheduled again with the normal-finger setting.
                if (!isFinished) {
                    if (needShowTipAnimation(currentZoneModel.drawCategoryType)) {
                        showTipAnimation(true)
                    }
                }
            }
        }
    }

    internal abstract fun addZSWImageView(imageView: View)

    internal abstract fun addGlitterStars(colors: IntArray, maskRect: RectF)

    internal abstract fun defaultScaleView()

    internal fun defaultScaleToolMoveView(toolMoveView: TouchMoveView) {
        // The tool view gets the same image-to-screen scale as the layout.
        toolMoveView.screenScale = scale_fromImagetoScreen
    }

    internal fun defaultScaleBaseLayout(baseLayout: View) {
        val layoutParams =
            baseLayout.layoutParams as ViewGroup.MarginLayoutParams

        layoutParams.width = 1536
        layoutParams.height = 3000

        // Margins centre the unscaled 1536 by 3000 layout: a 1080 by 2340 screen gives left -228
        // and top -330. The layout is then scaled to scale_fromImagetoScreen and shifted down by
        // calculateOffsetY at that scale.
        layoutParams.topMargin = (ScreenUtils.getScreenHeight() - layoutParams.height) / 2
        layoutParams.leftMargin = (ScreenUtils.getScreenWidth() - layoutParams.width) / 2

        baseLayout.scaleX = scale_fromImagetoScreen
        baseLayout.scaleY = scale_fromImagetoScreen

        baseLayout.translationY = calculateOffsetY(baseLayout.scaleY)
    }

    internal fun defaultFaceRectView(view: View) {
        val faceRectLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        faceRectLayoutParams.width = 1536
        faceRectLayoutParams.height = 3000

        faceRectLayoutParams.topMargin = baseOffsetY.toInt()
        faceRectLayoutParams.leftMargin = baseOffsetX.toInt()
    }

    internal abstract fun defaultCanvasView()

    internal abstract fun defaultGlitterStarInfo(imageWidth: Int, imageHeight: Int, colors: IntArray)

    internal abstract fun defaultHair(cropHair: Bitmap, hair: Bitmap)

    internal abstract fun defaultCloth(cropCloth: Bitmap, cloth: Bitmap)

    internal abstract fun defaultToolRecycleView()

    internal abstract fun defaultViews(context: Context)

    internal abstract fun defaultDay(model: CanvasModel)

    internal abstract fun defaultNextButton()

    internal abstract fun defaultFinishButton()

    internal abstract fun defaultSkipView()

    internal abstract fun defaultMakeupProgressView(model: CanvasModel)

    internal abstract fun defaultToolMoveView()

    internal abstract fun defaultSkipViewsType1()

    internal abstract fun defaultSkipViewsType2()

    internal fun checkInPaintingAd() {
        // In-painting ads are off by switch, capped by count and spaced by InPaintingAdInterval
        // seconds, multiplied for DIY. Example: interval 60 and multiple 2 give 120 s, so the
        // first ad comes at the first type 2 or 7 bind more than 120 s after bindCanvasModel.
        if (!GiftbossManager.instance.switchersConfig.inPaintByTime) {
            return
        }
        if (adCount >= GiftbossManager.instance.switchersConfig.InPaintingAdCount) {
            return
        }
        var interval =
            GiftbossManager.instance.switchersConfig.InPaintingAdInterval
        if (canvasModel!!.pictureModel.isDiy) {
            interval *= GiftbossManager.instance
                .switchersConfig.inPaintingDIYMultiple
        }
        if (lastAdTime == 0L) {
            if (System.currentTimeMillis() - beginTime > interval * 1000L) {
                // 第一次广告
                adCount++
                callback?.onShowAd {
                    lastAdTime = System.currentTimeMillis()
                }
            }
        } else {
            // 后续广告
            if (System.currentTimeMillis() - lastAdTime > interval * 1000L) {
                // Later ads need the interval since the last one; lastAdTime is set before showing
                // and again when the ad reports back.
                lastAdTime = System.currentTimeMillis()
                adCount++
                callback?.onShowAd {
                    lastAdTime = System.currentTimeMillis()
                }
            }
        }
    }

    internal abstract fun checkSelectEyeSvg(): Boolean

    /**
     * FDY View 相关 doOneTapFDYAction doFaceFDYAction
     */

    internal abstract fun doOneTapFDYAction(canvasModel: CanvasModel)

    internal abstract fun doFaceFDYAction(canvasModel: CanvasModel)

    internal abstract fun dismissToolMoveView(endFun: () -> Unit)

    internal abstract fun doShapingBrowAction()

    internal abstract fun doEyeMTAction(zoneModel: ZoneModel, endFun: () -> Unit)

    internal abstract fun doCustomDrawModel(zoneModel: ZoneModel, endFun: () -> Unit)

    internal abstract fun doHairStyleAction(zoneModel: ZoneModel, endFun: () -> Unit)

    internal abstract fun doClothAction(zoneModel: ZoneModel, endFun: () -> Unit)

    internal abstract fun doNecklaceAction(zoneModel: ZoneModel, endFun: () -> Unit)

    internal abstract fun doEarringAction(zoneModel: ZoneModel, endFun: () -> Unit)

    internal abstract fun doEyeBrowAction(zoneModel: ZoneModel, endFun: () -> Unit)

    internal abstract fun doEyelashAction(zoneModel: EyelashZoneModel, endFun: () -> Unit)

    internal abstract fun doZSWAction(zoneModel: ZoneModel, endFun: () -> Unit)

    internal abstract fun doSkip(endFun: () -> Unit)

    internal abstract fun doFinish(endFun: (capture: Bitmap?, capture2: Bitmap?) -> Unit)

    internal abstract fun doShowAd()

    internal abstract fun doSelectOneTapFDY(faceImage: Bitmap, endFun: (() -> Unit)?)

    internal abstract fun clearACC()

    internal abstract fun clearZSWLayout()

    internal fun addBitmapToFaceImage(
        image: Bitmap?, pieceImage: Bitmap, rect: RectF
    ) {
        // Pieces arrive in full-size canvas coordinates; scaling by memoryScale moves them into
        // the stored face layer, e.g. memoryScale 0.5 turns (200,500,400,600) into
        // (100,250,200,300).
        val addBitmapRect = RectF(rect).scaled(canvasModel!!.memoryScale)
        image?.let {
            it.addBitmap(pieceImage, addBitmapRect)
        }
    }

    /**
     * Builds the clothed full-body on and off images: cloth body, optional foundation, face, eye
     * shadow and cheek form a shared base, then eye-on plus lashes and eye-off plus lashes go onto
     * separate copies, each finally halved.
     */
    internal fun createClothFaceImages() {
        var clothFaceImage =
            canvasModel!!.clothBodyEyeOnImage().copy(Bitmap.Config.ARGB_8888, true)

        clothFaceImage = clothFaceImage.fitScale(canvasModel!!.memoryScale)

        // drawProcess bit 1 means foundation was applied, so the finished tone image is laid over
        // the whole body image.
        if (canvasModel!!.drawProcess and 1 == 1) {
            val bitmap = AssetsUtils.getBitmap(
                PictureModel.makeupPrimerFileAssetsName(
                    if (canvasModel!!.pictureModel.modelNum != 4) {
                        FDY.PNG_FINISH_IMAGE_ARRAY[canvasModel!!.selectedFdyIndex]
                    } else {
                        FDY.PNG_HR_FINISH_IMAGE_ARRAY[canvasModel!!.selectedFdyIndex]
                    }
                )
            )
            clothFaceImage.addBitmap(bitmap.fitScale(canvasModel!!.memoryScale), clothFaceImage.toRect())
        }


        // Horizontal position of the face inside the body image at stored scale; face, eye and
        // cheek pieces are shifted by it.
        val faceOffset =
            (Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f) * canvasModel!!.memoryScale

        faceOff?.also {
            val toRect = it.toRect()
            toRect.offset(faceOffset, 0F)

            clothFaceImage.addBitmap(it, toRect)
        }

        // Eye layers were built at full canvas size, so eyeBlinkRect is halved and then scaled by
        // memoryScale to fit the body image.
        var eyeShadowRect =
            RectF(eyeBlinkRect).scaled(canvasModel!!.memoryScale * 0.5f)

        eyeShadowRect.offset(faceOffset, 0f)

        eyeShadow?.also {
            clothFaceImage.addBitmap(it, eyeShadowRect)
        }

        cheekMask?.also {
            var faceRect = (RectF(canvasModel!!.maskRect(6))).scaled(canvasModel!!.memoryScale * 0.5f)

            faceRect.offset(faceOffset, 0f)

            clothFaceImage.addBitmap(it, faceRect)
        }

        // Copies are taken after the shared layers so the on and off variants differ only in eyes
        // and lashes.
        clothFaceOn = clothFaceImage.copy(Bitmap.Config.ARGB_8888, true)

        eyeOn?.also {
            clothFaceOn?.also { body ->
                body.addBitmap(it, eyeShadowRect)
            }
        }

        eyelashOn?.also { eyelashOn ->
            clothFaceOn?.also { body ->
                body.addBitmap(eyelashOn, faceOffset, 0F)
            }
        }

        clothFaceOn = clothFaceOn?.let { it.fitScale(0.5f) }


        clothFaceOff = clothFaceImage.copy(Bitmap.Config.ARGB_8888, true)

        eyeOff?.also {
            clothFaceOff?.also { body ->
                body.addBitmap(it, eyeShadowRect)
            }
        }

        eyelashOff?.also { eyelashOff ->
            clothFaceOff?.also { body ->
                body.addBitmap(eyelashOff, faceOffset, 0F)
            }
        }

        clothFaceOff = clothFaceOff?.let { it.fitScale(0.5f) }
    }

    internal abstract val brushRadius: Int

    internal abstract val baseLayoutView: View

    internal abstract val baseScaleX: Float

    internal abstract val baseScaleY: Float

    internal abstract val baseTranslationX: Float

    internal abstract val baseTranslationY: Float

    internal abstract val currentCanvasView: CanvasView

    internal abstract val particleView: FrameLayout

    internal abstract val fingerGuideView: AppCompatImageView

    internal abstract val tipView: AppCompatImageView

    /**
     * Coarse step label by mask category; unknown categories fall back to draw type (10 hair, 11
     * and 12 jewel) and then to an empty string, which is also returned with no current zone.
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

    /**
     * Finer label that appends the draw type for face, eye, lip and cheek categories.
     */
    fun getTinyStep(): String {
        val currentZoneModel = this.currentZoneModel
        var result = ""
        if (currentZoneModel != null) {
            result = when (currentZoneModel.zoneMaskCategoryType) {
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

    internal fun downMove(baseLayout: View, endFun: () -> Unit) {
        // Moves the layout back down by game_bottom_height over 500 ms; if it is not up, endFun
        // runs at once. Input stays frozen until onDownMoveEnd.
        if (!moveUp) {
            endFun()
            return
        }
        moveUp = false
        frozenCanvas = true
        val dimension = CustomApplication.context.resources.getDimension(R.dimen.game_bottom_height)
        baseLayout.animate().setDuration(500L).translationYBy(dimension).withEndAction { onDownMoveEnd(this, endFun) }.start()
    }

    internal fun highlightTransformPath(path: Path, padding: Float): Path {
        // Shifts the path so the top-left of path.insetBounds(padding) sits at (0,0); bounds
        // starting at (120,340) move the path by (-120,-340).
        val highlightBounds = path.insetBounds(padding)
        val transform = Matrix().apply { setTranslate(-highlightBounds.left, -highlightBounds.top) }  // 平移到原点
        return Path().apply { path.transform(transform, this) }  // 用平移后坐标重新建模板
    }

    internal fun goNextZone(endFun: (() -> Unit)? = null) {
        var applyPaths: Boolean
        // At the last foundation zone checkSelectEyeSvg must return true before the game can
        // advance; otherwise the call does nothing.
        if (!needCheckSelectSVG() || checkSelectEyeSvg()) {
            val currentZoneModel = this.currentZoneModel
            // Highlight stopping is requested whenever a zone was current and its type is not
            // 1002.
            applyPaths = currentZoneModel != null && currentZoneModel.drawCategoryType != 1002
            this.currentZoneModel = if (currentZoneModel == null) {
                if (!canvasModel!!.fdyZoneArray.isEmpty()) {
                    canvasModel!!.fdyZoneArray.first()
                } else {
                    canvasModel!!.eyeZoneArray.first()
                }
            } else {
                // The finished zone is released before the next one is chosen.
                this.currentZoneModel!!.release()
                // Running index: with 3 foundation and 5 eye zones, index 1 goes to
                // fdyZoneArray[2], index 2 to eyeZoneArray[0], index 4 to eyeZoneArray[2], and
                // index 7 ends the game through prepareFinished.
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
                scaleIfNeed(this.currentZoneModel!!, applyPaths, endFun)
            }
            // When the game ends endFun runs here directly; otherwise it travels through
            // scaleIfNeed.
            if (this.currentZoneModel == null && endFun != null) {
                endFun()
            }
        }
    }

    internal abstract fun hideBrow(zoneMaskCategoryType: Int)

    internal fun hideFinishViewAnimation(finishIv: View) {
        // Slides the finish view down by half the screen height, freezing input until the end
        // listener runs.
        if (isShowFinishedView) {
            isShowFinishedView = false

            val animation = SpringAnimation(finishIv, DynamicAnimation.TRANSLATION_Y, (ScreenUtils.getScreenHeight() / 2).toFloat()).apply {
                spring.dampingRatio = 1.0f
                setStartVelocity(0.8f * (ScreenUtils.getScreenHeight() / 2))
            }

            frozenCanvas = true
            animation.addEndListener { a, canceled, value, velocity ->
                onHideFinishViewAnimationEnd(this, a, canceled, value, velocity)
            }
            animation.start()
        }
    }

    internal abstract fun hideNextButton()

    internal fun hideNextViewAnimation(nextIv: View) {
        // Slides the next button right by half the screen width after cancelling the show
        // animation; it stays disabled until onHideNextViewAnimationEnd makes it gone.
        if (isShowNextView) {
            isShowNextView = false

            showNextSpringAnim?.cancel()
            hideNextSpringAnim = SpringAnimation(nextIv, DynamicAnimation.TRANSLATION_X, (ScreenUtils.getScreenWidth() / 2).toFloat()).apply {
                spring.dampingRatio = 1.0f
                setStartVelocity(0.8f * (ScreenUtils.getScreenWidth() / 2))
            }

            frozenCanvas = true
            nextIv.isEnabled = false
            hideNextSpringAnim?.addEndListener { animation, canceled, value, velocity ->
                onHideNextViewAnimationEnd(this, nextIv, animation, canceled, value, velocity)
            }
            hideNextSpringAnim?.start()
        }
    }

    internal abstract fun hideShapedBrowGesture()

    internal fun hideSkipButtonAnimation(skipType2Iv: View, endFun: () -> Unit) {
        // Slides the skip button left by half the screen width and runs endFun at the end while
        // the lifecycle is not DESTROYED.
        if (isShowSkipView) {
            isShowSkipView = false

            showSkipSpringAnim?.cancel()
            hideSkipSpringAnim = SpringAnimation(skipType2Iv, DynamicAnimation.TRANSLATION_X, -ScreenUtils.getScreenWidth() / 2.0f).apply {
                spring.dampingRatio = 1.0f
                setStartVelocity(0.8f * (ScreenUtils.getScreenWidth() / 2))
            }

            frozenCanvas = true
            hideSkipSpringAnim?.addEndListener { animation, canceled, value, velocity ->
                onHideSkipButtonAnimationEnd(this, endFun, animation, canceled, value, velocity)
            }
            hideSkipSpringAnim?.start()
        }
    }

    internal abstract fun hideSkipViews(nextGone: Boolean)

    /**
     * Category 6 is the cheek layer; categories 1, 2 and 3 count as eye zones and use the eye
     * layers.
     */
    internal fun isCheekMask(zoneMaskCategoryType: Int): Boolean = zoneMaskCategoryType == 6

    internal fun isEyeZone(zoneMaskCategoryType: Int): Boolean =
        zoneMaskCategoryType == 1 || zoneMaskCategoryType == 2 || zoneMaskCategoryType == 3

    internal abstract fun logSelect(zoneModel: ZoneModel)

    internal fun logSkipEye(skip: Boolean) {
        EventLogger.SkipEye(skip)
    }

    internal fun maskRectByMaskCategoryType(maskCategoryType: Int): RectF {
        // Zoom target rect per mask category: category 0 uses the face background rect as is,
        // others are halved; 3, 7 and unknown categories share the eye background rect.
        val canvasModel = this.canvasModel!!
        return when (maskCategoryType) {
            0 -> canvasModel.faceSvgBgRect
            1 -> canvasModel.leftEyeMaskRect.scaled(0.5f)
            2 -> canvasModel.rightEyeMaskRect.scaled(0.5f)
            3 -> canvasModel.eyeSvgBgRect.scaled(0.5f)
            4 -> canvasModel.mouthMaskRect.scaled(0.5f)
            5, 6 -> canvasModel.cheekMaskRect.scaled(0.5f)
            7 -> canvasModel.eyeSvgBgRect.scaled(0.5f)
            else -> canvasModel.eyeSvgBgRect.scaled(0.5f)
        }
    }

    internal abstract fun measureCanvasModel(model: CanvasModel)

    internal fun measureCanvasView(currentCanvasView: CanvasView, zoneModel: ZoneModel) {
        val rect = maskRect(zoneModel.zoneMaskCategoryType)
        // drawCategoryType 为 104 时画布左右各扩展 409.5
        if(zoneModel.drawCategoryType == 104){
            // Example: left 0 and right 768 become -409.5 and 1177.5.
            rect.left -= 409.5f
            rect.right += 409.5f
            currentCanvasView.refreshLocation(rect)
        }else {
            currentCanvasView.refreshLocation(rect)
        }
    }

    internal fun measureEyeAccView(eyeAccView: EyeAccView) {
        val layoutParams = eyeAccView.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.apply {
            // The eye accessory view covers the whole layout from its parent's origin.
            width = 1536
            height = 3000
            topMargin = 0
            leftMargin = 0
        }
    }

    internal fun measureFingerGuideView(fingerGuideView: View, top: Float, left: Float) {
        val param = fingerGuideView.layoutParams as ViewGroup.MarginLayoutParams
        param.leftMargin = left.toInt()
        param.topMargin = top.toInt()
    }

    internal fun measureGlitterStarView(glitterStarView: View) {
        val layoutParams = glitterStarView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.apply {
            leftMargin = 0
            topMargin = 0
            width = 1536
            height = 3000
        }
    }

    internal fun measureHighLightView(highlightView: View, rect: RectF) {
        val params = highlightView.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = rect.left.toInt()
        params.topMargin = rect.top.toInt()
        params.width = rect.width().toInt()
        params.height = rect.height().toInt()
    }

    internal fun measureZSWAnimationLayout(zswAnimationLayout: View, rect: RectF) {
        val params = zswAnimationLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = rect.left.toInt()
        params.topMargin = rect.top.toInt()
        params.width = rect.width().toInt()
        params.height = rect.height().toInt()
        // Unlike the other measure helpers, this also shifts the layout down by calculateOffsetY
        // at baseScaleX.
        zswAnimationLayout.translationY = calculateOffsetY(baseScaleX)
    }

    override fun onAttachedToWindow() {
        // Sound players exist only while attached and are created again on each attach.
        super.onAttachedToWindow()
        initSounds()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching releases the players and stops running and finishing particles but keeps the
        // model.
        clearSounds()
        gameParticle.stopParticle()
        gameParticle.cancelFinishParticle()
    }

    fun release() {
        // Tears down the model first, then the blink loops, particles and pending tip messages;
        // canvasModel is null afterwards, so methods using canvasModel!! throw if called.
        canvasModel?.release()
        canvasModel = null
        stopBlinkEyesAnimate()
        stopBlinkFaceAnimateForAddFdy()
        gameParticle.cancel()
        particleView.removeAllViews()

        stopTipAnimation()
        timerHandler.removeCallbacksAndMessages(null)
    }

    internal fun refresh() {
        // Rebuilds eye layers, glitter stars, model layout and progress view for the bound model;
        // no effect when none is bound.
        canvasModel?.let { model ->
            initEyeBlink()
            initGlitterStarInfos(model)
            measureCanvasModel(model)
            defaultMakeupProgressView(model)
        }
    }

    internal fun needCheckSelectSVG(): Boolean {
        // True only when the current zone is the last foundation zone.
        return if (currentZoneModel != null)
            currentZoneModel?.zoneIndex == canvasModel!!.fdyZoneArray.size - 1
        else
            false
    }

    internal abstract fun doScaleAndMoverLastCurrent(zoneModel: ZoneModel, endFun: (() -> Unit)?)

    internal abstract fun prepareFinished()

    internal fun selectEarring(earringTexture: EarringTexture) {
        // Selection handlers show the next button; earring, MT, eyelash and foundation work runs
        // on a background thread, while hair and necklace run at once.
        showNextButton()
        Thread { refreshSelectedEarring(this, earringTexture) }.start()
    }

    internal fun selectEyeMT(mtImage: Bitmap) {
        showNextButton()
        currentZoneModel?.let { zone ->
            Thread { applyEyeMakeup(mtImage, zone, this) }.start()
        }
    }

    internal fun selectEyelash(eyelashOnImage: Bitmap, eyelashOffImage: Bitmap?) {
        showNextButton()
        Thread { applyEyelashImages(this, eyelashOffImage, eyelashOnImage) }.start()
    }

    internal fun selectFDY() {
        Thread { applyFdyOverlay(this) }.start()
    }

    internal fun selectHairStyle(hairStyleName: String, hairStyle: Bitmap) {
        this.hairStyleName = hairStyleName
        val hairRect = RectF(Constants.FACE_RECT)
        hairRect.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f, 0f)
        val croppedHair = hairStyle.crop(hairRect.scaled(0.5f))
        // Same crop and scale as initHairStyle, so a newly selected style lines up with the
        // default one.
        val cropHair = croppedHair.fitScale(canvasModel!!.memoryScale)
        canvasModel!!.refreshHairType(hairStyleName)
        defaultHair(cropHair, hairStyle.fitScale(canvasModel!!.memoryScale))
        showNextButton()
    }

    internal fun selectNecklace(necklace: Bitmap) {
        showNextButton()
        refreshNecklace(necklace)
    }

    internal fun selectOneTapFDY(endFun: (() -> Unit)? = null) {
        Thread { applyOneTapFdy(this, SelectOneTapFdyEndAction(this, endFun)) }.start()
    }

    internal fun selectZSW(imageName: String, zswImage: Bitmap) {
        val zoneModel = currentZoneModel
        if (zoneModel != null) {
            // The file name ends with the powder color as hex, e.g. "name_ff8080.png"
            val baseName = imageName.substring(0, imageName.lastIndexOf("."))
            // The name must contain a dot and end with a hex colour after its last underscore;
            // otherwise substring or Color.parseColor throws.
            val powderColor = Color.parseColor("#" + baseName.split("_").last())
            // Multi-ZSW zones update every sub-zone's copy image and colour.
            if (zoneModel is MultiZSWZoneModel) {
                for (model in zoneModel.zswZoneModelList) {
                    canvasModel!!.recreateZSWCopyImage(model as DrawModeZoneModel, zswImage)
                    model.powderColor = powderColor
                }
            } else {
                zoneModel.powderColor = powderColor
                canvasModel!!.recreateZSWCopyImage(zoneModel as DrawModeZoneModel, zswImage)
            }
        }
    }

    internal fun scaleAndMove(
        baseLayout: View,
        fromScale: Float,
        toRect: RectF,
        toScale: Float,
        endFun: () -> Unit
    ) {
        frozenCanvas = true
        // Zoom is relative to the factor the layout was entered with: at 0.703125, going from
        // category 0 (factor 1) to an eye factor 4 gives 2.8125.
        val targetScale = baseLayout.scaleX / fromScale * toScale
        // Translation centres the target rect: at 2.8125 a rect centred at x 700 gives (700 +
        // 409.5 - 1177) × 2.8125 ≈ -189.8, so translationX becomes about 189.8. Vertically the
        // centre is measured from 1500 and calculateOffsetY at the new scale is removed.
        val offsetX = (toRect.width() / 2f + toRect.left + 409.5f - 1177) * targetScale
        val offsetY = (toRect.height() / 2f + toRect.top - 1500) * targetScale - calculateOffsetY(targetScale)
        // 800 ms animation; input stays frozen until onScaleAndMoveEnd.
        baseLayout.animate().scaleX(targetScale).scaleY(targetScale).setDuration(800L)
            .translationX(-offsetX).translationY(-offsetY)
            .withEndAction { onScaleAndMoveEnd(this, endFun) }.start()
    }

    internal fun scaleAndMoveCloth(view: View, zoneModel: ZoneModel, endFun: (() -> Unit)?) {
        // Animates the view back to scale 1 and no translation over 800 ms, then binds the zone
        // through bindClothZone.
        view.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(800L)
            .withEndAction { bindClothZone(this, zoneModel, endFun) }
    }

    internal fun scaleAndMoverLastCurrent(
        baseLayout: View,
        zoneModel: ZoneModel,
        endFun: (() -> Unit)?
    ) {
        // Zooms from the factor of the category now shown to the next zone's category, records the
        // new category, and for right-eye zones of mirror models shows the skip views before
        // binding.
        scaleAndMove(
            baseLayout,
            scaleByMaskCategoryType(currentZoneMaskCategoryType),
            maskRectByMaskCategoryType(zoneModel.zoneMaskCategoryType),
            scaleByMaskCategoryType(zoneModel.zoneMaskCategoryType)
        ) {
            currentZoneMaskCategoryType = zoneModel.zoneMaskCategoryType
            if (zoneModel.zoneMaskCategoryType == 2 &&
                canvasModel?.drawFaceModeModel?.isEyeMirror == 1
            ) {
                showSkipViews {
                    bindZoneModel(zoneModel, endFun)
                }
            } else {
                bindZoneModel(zoneModel, endFun)
            }
        }
    }

    internal fun scaleByMaskCategoryType(maskCategoryType: Int): Float {
        // Zoom factors: eyes (1, 2), mouth (4), cheeks (5, 6); other categories keep factor 1.
        return when (maskCategoryType) {
            1 -> scale_fromEyetoImage
            2 -> scale_fromEyetoImage
            4 -> scale_fromMouthtoImage
            5 -> scale_fromCheektoImage
            6 -> scale_fromCheektoImage
            else -> 1f
        }
    }
    internal fun scaleIfNeed(zoneModel: ZoneModel, stopHighlight: Boolean = false, endFun: (() -> Unit)? = null) {
        if (stopHighlight) {
            stopHighlightAnimation()
        }

        // First call: the current category becomes 1 for a left-eye zone, else 0, so a first face
        // zone binds without a zoom.
        if (currentZoneMaskCategoryType < 0) {
            currentZoneMaskCategoryType = when (zoneModel.zoneMaskCategoryType) {
                0 -> 0
                1 -> zoneModel.zoneMaskCategoryType
                2 -> 0
                3 -> 0
                4 -> 0
                5 -> 0
                6 -> 0
                else -> 0
            }
        }

        // A category change closes the tool view, logs DIY eye completion for the category being
        // left and lets the subclass zoom; the same category binds directly.
        if (currentZoneMaskCategoryType != zoneModel.zoneMaskCategoryType) {
            dismissToolMoveView {
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    return@dismissToolMoveView
                }

                if (canvasModel!!.pictureModel.isDiy) {
                    if (currentZoneMaskCategoryType == 1) {
                        EventLogger.FinishLeftEye((System.currentTimeMillis() - beginTime) / 1000)
                    }
                    if (currentZoneMaskCategoryType == 2) {
                        EventLogger.FinishRightEye((System.currentTimeMillis() - beginTime) / 1000)
                    }
                }
                doScaleAndMoverLastCurrent(zoneModel, endFun)
            }
        } else {
            bindZoneModel(zoneModel, endFun)
        }
    }

    fun refreshModel() {
        if (canvasModel == null) {
            return
        }

        val canvasModel = canvasModel!!
        // Runs RefreshModelScopeBlock on an IO coroutine with the model captured in a local, so a
        // later release does not null it for that block.
        CoroutineScope(Dispatchers.IO).launch {
            RefreshModelScopeBlock(canvasModel, this@BaseGameView)(this)
        }
    }

    internal abstract fun reduceGlitterStars(colors: IntArray, maskRect: RectF)

    internal abstract fun refreshBaseIV(bitmap: Bitmap?)

    internal abstract fun refreshBottom(drawCategoryType: Int)

    internal abstract fun refreshCanvasViews(zoneModel: ZoneModel)

    internal abstract fun refreshEarrings(
        leftEarringImage: Bitmap,
        leftRect: Rect,
        rightEarringImage: Bitmap,
        rightRect: Rect
    )

    internal abstract fun refreshEyeView(openedEyes: Boolean)

    internal abstract fun refreshFaceEyeView(openedEyes: Boolean)

    internal abstract fun refreshHighLightView(toolPath: Path)

    internal abstract fun refreshLeftBrow(bitmap: Bitmap?)

    internal abstract fun refreshMakeupProgressView(zoneModel: ZoneModel)

    internal abstract fun refreshNecklace(necklace: Bitmap, width: Int, height: Int)

    internal abstract fun refreshRightBrow(bitmap: Bitmap?)

    internal abstract fun refreshSavedView(zoneMaskCategoryType: Int)

    internal abstract fun refreshToolMoveView(zoneModel: ZoneModel, toolPath: Path?, endFun: (() -> Unit)?)

    internal abstract fun refreshZSWAnimationLayout(rect: RectF)



    fun showAd(height: Int) {
        if (adViewHeight == height) {
            return
        }
        // Stores the height minus 5 dp, then shows the ad on the UI thread.
        adViewHeight = height - SizeUtils.dp2px(5f)
        ThreadUtils.runOnUiThread { onShowAd(this) }
    }

    internal fun stopNormalTipAnimation() {
        // Stops the hint except for tap zones 102 and 5, whose finger hint keeps running during
        // touches.
        if ((currentZoneModel?.drawCategoryType != 102) &&
            (currentZoneModel?.drawCategoryType != 5)) {
            stopTipAnimation()
        }
    }

    internal fun showSkipButtonAnimation(skipType2Iv: View, endFun: () -> Unit) {
        if (isShowSkipView) {
            return
        }
        isShowSkipView = true

        hideSkipSpringAnim?.cancel()

        // A gone button is first parked half a screen width to the left; then it springs to 0
        // without bounce, starting at 0.8 × half the screen width per second (432 on a 1080
        // screen).
        if (skipType2Iv.visibility == View.GONE) {
            skipType2Iv.translationX = -ScreenUtils.getScreenWidth().toFloat() / 2F
            skipType2Iv.visibility = View.VISIBLE
        }

        showSkipSpringAnim =
            SpringAnimation(skipType2Iv, DynamicAnimation.TRANSLATION_X, 0f).also {
                it.spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
                it.setStartVelocity(ScreenUtils.getScreenWidth() / 2 * 0.8f)
            }
        frozenCanvas = true
        showSkipSpringAnim!!.addEndListener { animation, canceled, value, velocity ->
            onSkipButtonAnimationEnd(this, endFun, animation, canceled, value, velocity)
        }
        showSkipSpringAnim!!.start()
    }

    internal fun stopTipAnimation() {
        // Clears pending tip messages and running hint animations; the tip view stays at alpha 1
        // for brow shaping and is hidden otherwise.
        timerHandler?.removeMessages(HANDLER_SHOW_TIPS)

        tipView.let {
            it.animation?.cancel()
            it.alpha = if (currentZoneModel?.drawCategoryType == -1) 1f else 0f
        }

        fingerGuideView.let {
            it.animation?.cancel()
            it.alpha = 0f
        }

        rotationAnimation?.cancel()
    }

    internal abstract fun stopHighlightAnimation()

    internal abstract fun showNextButton()

    internal abstract fun showSkipViewsType1()

    internal abstract fun showSkipViewsType2(endFun: () -> Unit)

    internal fun showLightningAnimation(lightningView: View) {
        // Flash: over 433 ms the keyframes fall near 33 ms (still 0), 200 ms (0.9), 233 ms (0),
        // 266 ms (0.9), fading out by 433 ms.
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

    internal fun upMove(baseLayout: View, endFun: () -> Unit) {
        // Mirror of downMove: moves the layout up by game_bottom_height and reuses onDownMoveEnd
        // to unfreeze and continue.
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
            .withEndAction { onDownMoveEnd(this, endFun) }
            .start()
    }

    internal fun showFinishViewAnimation(finishIv: View) {
        // Springs the finish view to 0 and marks the game finished, which stops touch handling.
        if (isShowFinishedView) {
            return
        }
        isShowFinishedView = true
        isFinished = true

        SpringAnimation(finishIv, DynamicAnimation.TRANSLATION_Y, 0f).also {
            it.spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
            it.setStartVelocity(ScreenUtils.getScreenHeight() / 2 * 0.8f)
            frozenCanvas = true
            it.addEndListener { animation, canceled, value, velocity ->
                onFinishViewAnimationEnd(this, animation, canceled, value, velocity)
            }
        }.start()
    }

    internal fun showFinishBlinkEyesAnimation(endFun: (Bitmap?, Bitmap?) -> Unit) {

        canvasModel?.let {
            if ((it.drawProcess and 2) != 2) {
                createEyeBlinkImages()
            }
        }

        frozenCanvas = true

        saveFinishedData(FinishBlinkEyesAnimationAction(this, endFun))
    }

    internal fun showNextViewAnimation(nextIv: View) {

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
        nextIv.isEnabled = false
        showNextSpringAnim!!.addEndListener { animation, canceled, value, velocity ->
            onNextViewAnimationEnd(this, nextIv, animation, canceled, value, velocity)
        }
        showNextSpringAnim!!.start()
    }

    internal fun stopBlinkEyesAnimate() {
        // Clearing the flag lets showBlinkEyesAnimate start a new loop;
        // removeCallbacksAndMessages(null) drops the pending blink steps.
        startBlinkEyesAnimate = false
        eyeBlinkHandler.removeCallbacksAndMessages(null)
    }

    internal fun stopBlinkFaceAnimateForAddFdy() {
        startBlinkFaceAnimate = false
        faceBlinkHandler.removeCallbacksAndMessages(null)
    }

    internal fun toolPath(path: Path): Path {
        // Maps a canvas path into screen space with toolMatrix, leaving the input path unchanged.
        val m = toolMatrix()
        val temp = Path()
        path.transform(m, temp)
        return temp
    }


    /**
     * Static end handlers: each clears frozenCanvas, and view changes or endFun happen only while
     * the lifecycle is not DESTROYED (the finish-hide handler only clears the flag).
     */
    companion object {
        internal fun onHideNextViewAnimationEnd(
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
            gameView.frozenCanvas = false
        }

        internal fun onDownMoveEnd(gameView: BaseGameView, endFun: () -> Unit) {
            gameView.frozenCanvas = false
            if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                endFun()
            }
        }

        internal fun onHideSkipButtonAnimationEnd(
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
            gameView.frozenCanvas = false
        }


        internal fun onHideFinishViewAnimationEnd(
            gameView: BaseGameView,
            animation: DynamicAnimation<*>,
            canceled: Boolean,
            value: Float,
            velocity: Float,
        ) {
            gameView.frozenCanvas = false
        }

        // Composes the finished on/off images, saves the thumbnail and share image,
        // then hands both images to endFun on the UI thread.
        internal fun saveFinishedDataLambdaRef(view: BaseGameView, endFun: (bitmapOn: Bitmap?, bitmapOff: Bitmap?) -> Unit) {
            val start = System.currentTimeMillis()
            var bitmapOff: Bitmap? = null
            var bitmapOn: Bitmap? = null
            // Background at stored scale; the skipHair branch builds its own square head picture,
            // the other starts from the clothed bodies made by createClothFaceImages.
            val finishBgBitmap = view.canvasModel!!.bgEyeOffImage().fitScale(view.canvasModel!!.memoryScale)

            if (view.canvasModel!!.pictureModel.skipHair()) {
                val finishBitmap = finishBgBitmap.copy(Bitmap.Config.ARGB_8888, true)
                val myHairRect = RectF(Constants.HAIR_RECT)
                // HAIR_RECT shifted by CLOTH_BODY_PADDING_FOR_FULL_FACE is the crop area for
                // foundation; hair and cloth are cut with its halved copy.
                myHairRect.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE, 0f)

                if ((view.canvasModel!!.drawProcess and 1) == 1) {
                    // 画粉底液
                    val primerImagePath: String = if (view.canvasModel!!.pictureModel.modelNum != 4) {
                        FDY.PNG_FINISH_IMAGE_ARRAY[view.canvasModel!!.selectedFdyIndex]
                    } else {
                        FDY.PNG_HR_FINISH_IMAGE_ARRAY[view.canvasModel!!.selectedFdyIndex]
                    }
                    val primerBitmap = (AssetsUtils.getBitmap(PictureModel.makeupPrimerFileAssetsName(primerImagePath))).crop(myHairRect)
                    finishBitmap.addBitmap(primerBitmap, finishBitmap.toRect())
                }

                view.faceOff?.let {
                    val loc = it.toRect()
                    // faceOff sits 409.5 × memoryScale to the right inside this picture.
                    loc.offset(409.5f * view.canvasModel!!.memoryScale, 0f)
                    finishBitmap.addBitmap(it, loc)
                }

                // Eye layers are full canvas size, so eyeBlinkRect is halved, shifted by 409.5 and
                // scaled by memoryScale; (300,900,1236,1100) with scale 1 becomes
                // (559.5,450,1027.5,550).
                val eyeBlinkRectScale = RectF(view.eyeBlinkRect).scaled(0.5f)
                eyeBlinkRectScale.offset(409.5f, 0f)
                val blinkEyeRectScale = eyeBlinkRectScale.scaled(view.canvasModel!!.memoryScale)
                // 画眼影
                view.eyeShadow?.let {
                    finishBitmap.addBitmap(it, blinkEyeRectScale)
                }

                // 画胭脂
                view.cheekMask?.let {
                    val cheekMaskRect = view.canvasModel!!.maskRect(6)
                    val cheekMaskScaleRect = RectF(cheekMaskRect).scaled(0.5f)
                    cheekMaskScaleRect.offset(409.5f, 0f)
                    val hrMemoryScaleRect = cheekMaskScaleRect.scaled(view.canvasModel!!.memoryScale)
                    finishBitmap.addBitmap(it, hrMemoryScaleRect)
                }

                // 画睫毛
                if (view.eyelashOn != null && view.eyeOn != null) {
                    // The on and off pictures exist only when both their eye layer and eyelash
                    // layer are set; otherwise that picture stays null and later layers skip it.
                    val finishBitmapOn = finishBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    val eyeBitmapOn = finishBitmapOn.addBitmap(view.eyeOn!!, blinkEyeRectScale)
                    bitmapOn = eyeBitmapOn.addBitmap(view.eyelashOn!!, 409.5f * view.canvasModel!!.memoryScale, 0f)
                }

                if (view.eyelashOff != null && view.eyeOff != null) {
                    val finishBitmapOff = finishBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    val eyeBitmapOff = finishBitmapOff.addBitmap(view.eyeOff!!, blinkEyeRectScale)
                    bitmapOff = eyeBitmapOff.addBitmap(view.eyelashOff!!, 409.5f * view.canvasModel!!.memoryScale, 0f)
                }

                // 画头发
                view.hairStyleName?.let {
                    val hairRect = myHairRect.scaled(0.5f)

                    val hairBitmap = PictureModel.textureImage(it, TextureDirPath.imagePathByDrawCategoryType(10))
                    val clothBitmap = hairBitmap.crop(hairRect)
                    if (bitmapOn != null) {
                        bitmapOn.addBitmap(clothBitmap, bitmapOn.toRect())
                    }
                    if (bitmapOff != null) {
                        bitmapOff.addBitmap(clothBitmap, bitmapOff.toRect())
                    }
                }
                // 画衣服
                val clothImage = view.canvasModel!!.clothImage().crop(myHairRect.scaled(0.5f))
                if (bitmapOn != null) {
                    bitmapOn.addBitmap(clothImage, bitmapOn.toRect())
                }
                if (bitmapOff != null) {
                    bitmapOff.addBitmap(clothImage, bitmapOff.toRect())
                }
                // Final size is half, cropped to a square.
                bitmapOn = bitmapOn?.fitScale(0.5f)?.cropSquare()
                bitmapOff = bitmapOff?.fitScale(0.5f)?.cropSquare()
            } else {
                // Draws straight onto clothFaceOn and clothFaceOff, which already hold body, face
                // and eyes at half size.
                bitmapOn = view.clothFaceOn
                bitmapOff = view.clothFaceOff
                // 画头发
                view.hairStyleName?.let {
                    val hairBitmap = PictureModel.textureImage(it, TextureDirPath.imagePathByDrawCategoryType(10))
                    if (bitmapOn != null) {
                        bitmapOn.addBitmap(hairBitmap, bitmapOn.toRect())
                    }
                    if (bitmapOff != null) {
                        bitmapOff.addBitmap(hairBitmap, bitmapOff.toRect())
                    }
                }
                // 在半身模式下，绘制的都是手绘的包包，正常情况下绘制的应该是衣服
                if (view.clothName == null) {
                    // With no bag chosen the model's cloth image is drawn; otherwise the chosen
                    // texture from category 13.
                    val finishClothBitmap = view.canvasModel!!.clothImage()
                    if (bitmapOn != null) {
                        bitmapOn.addBitmap(finishClothBitmap, bitmapOn.toRect())
                    }
                    if (bitmapOff != null) {
                        bitmapOff.addBitmap(finishClothBitmap, bitmapOff.toRect())
                    }
                }

                // 绘制包包的图
                view.clothName?.let {
                    val bgBitmap = PictureModel.textureImage(it, TextureDirPath.imagePathByDrawCategoryType(13))
                    if (bitmapOn != null) {
                        bitmapOn.addBitmap(bgBitmap, bitmapOn.toRect())
                    }
                    if (bitmapOff != null) {
                        bitmapOff.addBitmap(bgBitmap, bitmapOff.toRect())
                    }
                }

                // 画项链
                view.necklace?.let {
                    // The necklace is centred horizontally and bottom-aligned at stored scale,
                    // then halved: body width 1000, memoryScale 1 and a 200 by 100 necklace give
                    // (400,2900,600,3000), halved to (200,1450,300,1500).
                    val necklaceSuggestRect = RectF()
                    necklaceSuggestRect.left = (Constants.CLOTH_BODY_RECT.width() * view.canvasModel!!.memoryScale - it.width) / 2.0f
                    necklaceSuggestRect.top = 3000 * view.canvasModel!!.memoryScale - it.height
                    necklaceSuggestRect.right = (Constants.CLOTH_BODY_RECT.width() * view.canvasModel!!.memoryScale + it.width) / 2.0f
                    necklaceSuggestRect.bottom = (3000f * view.canvasModel!!.memoryScale)
                    val scaleNecklaceRect = necklaceSuggestRect.scaled(0.5f)
                    if (bitmapOn != null) {
                        bitmapOn.addBitmap(it, scaleNecklaceRect)
                    }
                    if (bitmapOff != null) {
                        bitmapOff.addBitmap(it, scaleNecklaceRect)
                    }
                }

                // 高低头发强制替换
                run {
                    view.hairStyleName?.let {
                        // A "before" hair file whose name contains the chosen name without its
                        // extension is drawn over everything so far.
                        val lastFileName = it.subSequence(0, it.lastIndexOf("."))
                        val beforeFileName = ResourceManager.textureLibrary().imageHairstyleBefore.firstOrNull { matchName -> matchName.contains(lastFileName) }
                        if (beforeFileName != null) {
                            val hairBitmap = PictureModel.textureImage(beforeFileName, TextureDirPath.imagePathByDrawCategoryType(10))
                            if (bitmapOn != null) {
                                bitmapOn.addBitmap(hairBitmap, bitmapOn.toRect())
                            }
                            if (bitmapOff != null) {
                                bitmapOff.addBitmap(hairBitmap, bitmapOff.toRect())
                            }
                        }
                    }
                }
                // 画耳环
                if (view.leftEarring != null && view.rightEarring != null) {
                    val leftEarringRect = view.leftEarring!!.toRect()
                    val rightEarringRect = view.rightEarring!!.toRect()
                    // Earrings use the same anchor-minus-hang-point placement at half scale as
                    // refreshEarring, shifted by 409.5 plus the body padding, then scaled by
                    // memoryScale × 0.5.
                    leftEarringRect.offset((Constants.LEFT_EAR_RING.x - view.leftEarringPoint.x) * 0.5f + 409.5f + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE, (Constants.LEFT_EAR_RING.y - view.leftEarringPoint.y) * 0.5f)
                    rightEarringRect.offset((Constants.RIGHT_EAR_RING.x - view.rightEarringPoint.x) * 0.5f + 409.5f + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE, (Constants.RIGHT_EAR_RING.y - view.rightEarringPoint.y) * 0.5f)
                    val leftEarringScaleRect = leftEarringRect.scaled(view.canvasModel!!.memoryScale * 0.5f)
                    val rightEarringScaleRect = rightEarringRect.scaled(view.canvasModel!!.memoryScale * 0.5f)
                    // hairType 0 draws both earrings, 1 only the left, 2 only the right; other
                    // values draw none.
                    when (view.canvasModel!!.hairType) {
                        0 -> {
                            if (bitmapOn != null) {
                                bitmapOn.addBitmap(view.leftEarring!!, leftEarringScaleRect)
                            }
                            if (bitmapOff != null) {
                                bitmapOff.addBitmap(view.leftEarring!!, leftEarringScaleRect)
                            }
                            if (bitmapOn != null) {
                                bitmapOn.addBitmap(view.rightEarring!!, rightEarringScaleRect)
                            }
                            if (bitmapOff != null) {
                                bitmapOff.addBitmap(view.rightEarring!!, rightEarringScaleRect)
                            }
                        }
                        1 -> {
                            if (bitmapOn != null) {
                                bitmapOn.addBitmap(view.leftEarring!!, leftEarringScaleRect)
                            }
                            if (bitmapOff != null) {
                                bitmapOff.addBitmap(view.leftEarring!!, leftEarringScaleRect)
                            }
                        }
                        2 -> {
                            if (bitmapOn != null) {
                                bitmapOn.addBitmap(view.rightEarring!!, rightEarringScaleRect)
                            }
                            if (bitmapOff != null) {
                                bitmapOff.addBitmap(view.rightEarring!!, rightEarringScaleRect)
                            }
                        }
                    }
                }
                // Crops a square around the head with an inset of 7.5% of the width.
                bitmapOn = bitmapOn?.let { it.cropHeadSquare(it.width * 0.075f) }
                bitmapOff = bitmapOff?.let { it.cropHeadSquare(it.width * 0.075f) }
            }
            val finishBgColor: Int = if (view.canvasModel!!.pictureModel.isDiy) {
                Constants.SHARE_DIY_BG_COLOR
            } else {
                // DIY pictures use a fixed colour; others pick one of six colours, since (random ×
                // 100) mod 6 is 0 to 5.
                val colorIndex = (Math.random() * 100).toInt() % 6
                Constants.SHARE_BG_COLORS[colorIndex]
            }
            val bitmapOnBg = bitmapOn?.addBackgroundColor(finishBgColor)
            val bitmapOffBg = bitmapOff?.addBackgroundColor(finishBgColor)
            // 存入照片
            bitmapOnBg?.let {

                // The thumbnail is saved at half size before the DIY overlay, so only the share
                // image carries it.
                val thumb = it.fitScale(0.5f)
                ImageUtils.save(thumb, view.canvasModel!!.pictureModel.savedThumbImagePath(), Bitmap.CompressFormat.PNG)
            }
            if (view.canvasModel!!.pictureModel.isDiy) {
                val magazineBitmap = ImageUtils.getBitmap(R.mipmap.img_magazine)
                bitmapOnBg?.let {
                    it.addBitmap(magazineBitmap, it.toRect())
                }
                bitmapOffBg?.let {
                    it.addBitmap(magazineBitmap, it.toRect())
                }
            }
            bitmapOnBg?.let {
                ImageUtils.save(it, view.canvasModel!!.pictureModel.savedShareImagePath(), Bitmap.CompressFormat.PNG)
            }
            LogE.log("saveFinishData:${System.currentTimeMillis() - start}")
            // Both images go back through notifyEyeImagesSaved on the UI thread; either may be
            // null.
            ThreadUtils.runOnUiThread { view.notifyEyeImagesSaved(view, endFun, bitmapOnBg, bitmapOffBg) }
        }

    }
}
