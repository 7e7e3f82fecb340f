package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.ScreenUtils
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.HapticFeedbackHelper
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.EyelashZoneModel
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.AssetsUtils
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.FDY
import com.sylaza.stylist.utils.addBitmap
import com.sylaza.stylist.utils.fitScale
import com.sylaza.stylist.utils.flip
import com.sylaza.stylist.utils.scale
import com.sylaza.stylist.utils.toRect

/**
 * Abstract base for the makeup game screen. It is registered as a lifecycle observer in
 * bindCanvasModel. Subclasses supply the views and the per-zone actions.
 */
abstract class BaseGameView @JvmOverloads constructor(context: Context) : FrameLayout(context),
    LifecycleObserver {

    internal var isFinished = false

    // 屏幕缩放比例
    private var scale_fromImagetoScreen = 1f

    // 都和位图相关
    private var faceOff: Bitmap? = null
    private var eyeOn: Bitmap? = null
    private var eyeOff: Bitmap? = null

    private var clothFaceOn: Bitmap? = null

    private var clothFaceOff: Bitmap? = null

    private var cheekMask: Bitmap? = null

    private var eyeShadow: Bitmap? = null

    private var eyelashOn: Bitmap? = null

    private var eyelashOff: Bitmap? = null

    var callback: BaseGameViewCallback? = null

    // 绘图的baseview的偏移位置
    private var baseOffsetX = 0F

    private var baseOffsetY = 0F

    private var currentZoneModel: ZoneModel? = null

    private var eyeBlinkRect = RectF()

    private var lastAdTime: Long = 0L

    private var adCount: Int = 0

    private var beginTime = 0L

    protected var canvasModel: CanvasModel? = null

    private var onCompleteList = mutableSetOf<Int>()

    /**
     * onCompleteList is a set, so marking a zone complete twice has no effect.
     */
    protected fun checkCompleteZone(zoneIndex: Int): Boolean {
        return onCompleteList.contains(zoneIndex)
    }

    protected fun addCompleteZone(zoneIndex: Int) {
        onCompleteList.add(zoneIndex)
    }
    /**
     * The setup steps run in this fixed order on the same model. endFun is invoked only after
     * startDraw returns.
     */
    fun bindCanvasModel(
        model: CanvasModel,
        lifecycle: Lifecycle,
        endFun: Function0<Unit>
    ) {
        // This is reloaded from remote config on every bind and overrides the default of true.
        skipEyeNewStyle = GiftbossManager.instance.switchersConfig.skipEyeNewStyle
        setLifecycle(lifecycle)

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

        endFun.invoke()
    }

    protected fun bindCanvasView(canvas_view: CanvasView) {
        canvas_view.listener = BindCanvasViewListener(this, canvas_view)
    }

    protected abstract fun bindCanvasModelImages(model: CanvasModel)

    protected fun bindEyebrow(eyeAccView: EyeAccView, canvasModel: CanvasModel) {
        val eyebrow = canvasModel.originEyebrowImage

        // 右眉是左眉的镜像
        val eyebrowRight = flip(eyebrow)

        eyeAccView.leftEyebrowBitmap = eyebrow
        eyeAccView.rightEyebrowBitmap = eyebrowRight
    }

    protected fun bindEyebrowRect(eyeAccView: EyeAccView) {
        // Each eyebrow rect is the eye mask rect with every coordinate halved. For example, left
        // 200, top 400, width 300, height 100 gives (100, 200, 250, 250). Nothing changes while
        // canvasModel is null.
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

    protected fun bindEyelashRect(eyeAccView: EyeAccView) {
        // This covers the whole 1536x3000 base layout set in defaultScaleBaseLayout.
        eyeAccView.eyelashRect = RectF(
            0f,
            0f,
            1536f,
            3000f
        )
    }

    private var skipEyeNewStyle: Boolean = true

    protected fun bindToolMoveView(toolMoveView: TouchMoveView) {
        toolMoveView.listener = object : ToolViewListener {
            // Haptics, hiding the brow gesture and stopping the tip animation happen even when the
            // canvas is frozen or finished. Only particles and painting are gated.
            override fun onTouchDown(x: Float, y: Float) {
                hideShapedBrowGesture()

                callback?.onHideSwitchModel()
                HapticFeedbackHelper.tapVibrator()
                stopNormalTipAnimation()
                if (getFrozenCanvas() || isFinished) {
                    return
                }
                val currentZoneModel = getCurrentZoneModel() ?: return

                if (currentZoneModel.powderColor != 0 &&
                    shouldShowParticle(currentZoneModel.drawCategoryType)
                ) {
                    if (currentZoneModel.drawCategoryType != -1) {
                        getGameParticle().showParticle(
                            (getParticleView() as ViewGroup), currentZoneModel.powderColor,
                            PointF(x, y), currentZoneModel.isSparkly
                        )
                    }
                }

                // Categories 102 and 5 do not paint while dragging. They are resolved as a click
                // on touch up.
                if (currentZoneModel.drawCategoryType != 102 &&
                    currentZoneModel.drawCategoryType != 5
                ) {
                    getCurrentCanvasView()
                        .checkPoint(toolMoveConvertToMaskRect(x, y), getBrushRadius())
                }
            }

            // Unlike touch down, the tip animation is left running while frozen or finished.
            override fun onTouchMove(x: Float, y: Float) {
                if (getFrozenCanvas() || isFinished) {
                    return
                }
                stopNormalTipAnimation()
                val currentZoneModel = getCurrentZoneModel() ?: return

                if (currentZoneModel.powderColor != 0 &&
                    shouldShowParticle(currentZoneModel.drawCategoryType)
                ) {
                    if (currentZoneModel.drawCategoryType != -1) {
                        getGameParticle().updateParticlePosition(
                            (getParticleView() as ViewGroup),
                            currentZoneModel.powderColor,
                            PointF(x, y),
                            currentZoneModel.isSparkly, true
                        )
                    }
                }

                if (currentZoneModel.drawCategoryType != 102 &&
                    currentZoneModel.drawCategoryType != 5
                ) {
                    getCurrentCanvasView()
                        .checkPoint(toolMoveConvertToMaskRect(x, y), getBrushRadius())
                }
            }

            override fun onTouchUp(x: Float, y: Float) {
                if (getFrozenCanvas() || isFinished) {
                    return
                }
                val currentZoneModel = getCurrentZoneModel() ?: return

                // The particle is stopped for any zone with a powder colour, whatever its
                // category.
                if (currentZoneModel.powderColor != 0) {
                    getGameParticle().stopParticle()
                }

                if (currentZoneModel.drawCategoryType == 102 ||
                    currentZoneModel.drawCategoryType == 5
                ) {

                    // Already completed click zones are ignored. The canvas is frozen before the
                    // hit test so further touches are dropped until something unfreezes it. The
                    // hit test uses canvas coordinates, whereas painting uses mask coordinates.
                    if (!checkCompleteZone(currentZoneModel.zoneIndex)) {
                        setFrozenCanvas(true)
                        getCurrentCanvasView()
                            .checkClickRect(
                                toolMoveConvertToCanvas(x, y),
                                TouchUpCheckClickRect(this@BaseGameView)
                            )
                    }
                }

                // isFinished was false on entry, so this only matters if the click handling above
                // finished the game.
                if (!isFinished) {
                    if (needShowTipAnimation(currentZoneModel.drawCategoryType)) {
                        showTipAnimation(true)
                    }
                }
            }
        }
    }

    protected abstract fun addZSWImageView(imageView: View)

    protected abstract fun addGlitterStars(colors: IntArray, maskRect: RectF)

    protected abstract fun defaultScaleView()

    protected fun defaultScaleToolMoveView(toolMoveView: TouchMoveView) {
        toolMoveView.screenScale = scale_fromImagetoScreen
    }

    protected fun defaultScaleBaseLayout(baseLayout: View) {
        val layoutParams =
            baseLayout.layoutParams as ViewGroup.MarginLayoutParams

        // The layout keeps image-pixel size and is centred by margins, which go negative on
        // smaller screens. For example, a 1080x2340 screen gives leftMargin -228 and topMargin
        // -330. The view scale, applied around the default centre pivot, then fits it to the
        // screen.
        layoutParams.width = 1536
        layoutParams.height = 3000

        layoutParams.topMargin = (ScreenUtils.getScreenHeight() - layoutParams.height) / 2
        layoutParams.leftMargin = (ScreenUtils.getScreenWidth() - layoutParams.width) / 2

        baseLayout.scaleX = scale_fromImagetoScreen
        baseLayout.scaleY = scale_fromImagetoScreen

        baseLayout.translationY = calculateOffsetY(baseLayout.scaleY)
    }

    protected fun defaultFaceRectView(view: View) {
        val faceRectLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        faceRectLayoutParams.width = 1536
        faceRectLayoutParams.height = 3000

        faceRectLayoutParams.topMargin = baseOffsetY.toInt()
        faceRectLayoutParams.leftMargin = baseOffsetX.toInt()
    }

    protected abstract fun defaultCanvasView()

    protected abstract fun defaultGlitterStarInfo(imageWidth: Int, imageHeight: Int, colors: IntArray)

    protected abstract fun defaultHair(cropHair: Bitmap, hair: Bitmap)

    protected abstract fun defaultCloth(cropCloth: Bitmap, cloth: Bitmap)

    protected abstract fun defaultToolRecycleView()

    protected abstract fun defaultViews(context: Context)

    protected abstract fun defaultDay(model: CanvasModel)

    protected abstract fun defaultNextButton()

    protected abstract fun defaultFinishButton()

    protected abstract fun defaultSkipView()

    protected abstract fun defaultMakeupProgressView(model: CanvasModel)

    protected abstract fun defaultToolMoveView()

    protected abstract fun defaultSkipViewsType1()

    protected abstract fun defaultSkipViewsType2()

    /**
     * Shows in-painting ads on a timer from remote config. It does nothing when the switch is off
     * or inPaintingAdCount ads have been shown. The interval is in seconds; for example, an
     * interval of 60 with a DIY multiple of 2 waits more than 120000 ms on DIY pictures.
     */
    protected fun checkInPaintingAd() {
        if (!GiftbossManager.instance.switchersConfig.inPaintByTime) {
            return
        }
        if (adCount >= GiftbossManager.instance.switchersConfig.inPaintingAdCount) {
            return
        }
        var interval =
            GiftbossManager.instance.switchersConfig.inPaintingAdInterval
        // This throws if called before bindCanvasModel has set canvasModel.
        if (canvasModel!!.pictureModel.isDiy) {
            interval *= GiftbossManager.instance
                .switchersConfig.inPaintingDIYMultiple
        }
        // The first ad is timed from beginTime, which is set in bindCanvasModel. Later ads are
        // timed from lastAdTime, which the completion lambda of onShowAd moves forward again.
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
                // This is set before the ad is requested, so calls that arrive before the
                // completion lambda runs do not pass the interval check again.
                lastAdTime = System.currentTimeMillis()
                adCount++
                callback?.onShowAd {
                    lastAdTime = System.currentTimeMillis()
                }
            }
        }
    }

    protected abstract fun checkSelectEyeSvg(): Boolean

    /**
     * FDY View 相关 doOneTapFDYAction doFaceFDYAction
     */

    protected abstract fun doOneTapFDYAction(canvasModel: CanvasModel)

    protected abstract fun doFaceFDYAction(canvasModel: CanvasModel)

    protected abstract fun dismissToolMoveView(endFun: () -> Unit)

    protected abstract fun doShapingBrowAction()

    protected abstract fun doEyeMTAction(zoneModel: ZoneModel, endFun: () -> Unit)

    protected abstract fun doCustomDrawModel(zoneModel: ZoneModel, endFun: () -> Unit)

    protected abstract fun doHairStyleAction(zoneModel: ZoneModel, endFun: () -> Unit)

    protected abstract fun doClothAction(zoneModel: ZoneModel, endFun: () -> Unit)

    protected abstract fun doNecklaceAction(zoneModel: ZoneModel, endFun: () -> Unit)

    protected abstract fun doEarringAction(zoneModel: ZoneModel, endFun: () -> Unit)

    protected abstract fun doEyeBrowAction(zoneModel: ZoneModel, endFun: () -> Unit)

    protected abstract fun doEyelashAction(zoneModel: EyelashZoneModel, endFun: () -> Unit)

    protected abstract fun doZSWAction(zoneModel: ZoneModel, endFun: () -> Unit)

    protected abstract fun doSkip(endFun: () -> Unit)

    protected abstract fun doFinish(endFun: (capture: Bitmap, capture2: Bitmap) -> Unit)

    protected abstract fun doShowAd()

    protected abstract fun doSelectOneTapFDY(faceImage: Bitmap, endFun: () -> Unit)

    protected abstract fun clearACC()

    protected abstract fun clearZSWLayout()

    protected abstract fun doScaleAndMoverLastCurrent(zoneModel: ZoneModel, endFun: () -> Unit)

    protected fun addBitmapToFaceImage(
        image: Bitmap?, pieceImage: Bitmap, rect: RectF
    ) {
        // The rect is scaled by memoryScale into the bitmap's space even when image is null. In
        // that case nothing is drawn.
        val addBitmapRect = scale(RectF(rect), canvasModel!!.memoryScale)
        image?.let {
            addBitmap(it, pieceImage, addBitmapRect)
        }
    }

    /**
     * Builds the eye-on and eye-off body composites. Layers common to both are drawn into
     * clothFaceImage before it is copied. Each copy then gets only its own eye and eyelash layers,
     * and both are halved at the end.
     */
    protected fun createClothFaceImages() {
        var clothFaceImage =
            canvasModel!!.clothBodyEyeOnImage().copy(Bitmap.Config.ARGB_8888, true)

        clothFaceImage = fitScale(clothFaceImage, canvasModel!!.memoryScale)

        // Tests bit 0 of drawProcess, since infix and binds tighter than ==. modelNum 4 takes its
        // primer image from the HR array.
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
            addBitmap(clothFaceImage, fitScale(bitmap, canvasModel!!.memoryScale), toRect(clothFaceImage))
        }


        // This is the horizontal shift of the face inside the body image, in memory-scaled pixels.
        // Every face layer below is offset by it.
        val faceOffset =
            (Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f) * canvasModel!!.memoryScale

        faceOff?.also {
            val toRect = toRect(it)
            toRect.offset(faceOffset, 0F)

            addBitmap(clothFaceImage, it, toRect)
        }

        // eyeBlinkRect is scaled by memoryScale times 0.5. The same rect later places both eyeOn
        // and eyeOff.
        var eyeShadowRect =
            scale(RectF(eyeBlinkRect), canvasModel!!.memoryScale * 0.5f)

        eyeShadowRect.offset(faceOffset, 0f)

        eyeShadow?.also {
            addBitmap(clothFaceImage, it, eyeShadowRect)
        }

        cheekMask?.also {
            var faceRect = scale(
                RectF(canvasModel!!.maskRect(6)),
                canvasModel!!.memoryScale * 0.5f
            )

            faceRect.offset(faceOffset, 0f)

            addBitmap(clothFaceImage, it, faceRect)
        }

        // This copy keeps the eye-on layers out of the eye-off image, which is copied from the
        // same base.
        clothFaceOn = clothFaceImage.copy(Bitmap.Config.ARGB_8888, true)

        eyeOn?.also {
            clothFaceOn?.also { body ->
                addBitmap(body, it, eyeShadowRect)
            }
        }

        // Eyelashes are drawn at their own size at (faceOffset, 0), not into a scaled rect.
        eyelashOn?.also { eyelashOn ->
            clothFaceOn?.also { body ->
                addBitmap(body, eyelashOn, faceOffset, 0F)
            }
        }

        // Halving happens after all layers are drawn, so the 0.5 used for the layer rects above
        // lines up in the full-size image.
        clothFaceOn = clothFaceOn?.let { fitScale(it, 0.5f) }


        clothFaceOff = clothFaceImage.copy(Bitmap.Config.ARGB_8888, true)

        eyeOff?.also {
            clothFaceOff?.also { body ->
                addBitmap(body, it, eyeShadowRect)
            }
        }

        eyelashOff?.also { eyelashOff ->
            clothFaceOff?.also { body ->
                addBitmap(body, eyelashOff, faceOffset, 0F)
            }
        }

        clothFaceOff = clothFaceOff?.let { fitScale(it, 0.5f) }
    }
}
