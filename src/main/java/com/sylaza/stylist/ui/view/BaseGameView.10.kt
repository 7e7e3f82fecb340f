package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.managers.GameParticle
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.EarringTexture
import com.sylaza.stylist.models.MultiZSWZoneModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.crop
import com.sylaza.stylist.utils.fitScale
import com.sylaza.stylist.utils.scale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *
 * Base class for the game views
 *
 *
 * This class defines basic functionality that is common to all game views, such as displaying
 * makeup models, calculating positions and updating the UI.
 * It also provides some abstract methods that need to be implemented by each subclass to customize
 * their behavior based on their specific cosmetic category and mode.
 */
abstract class BaseGameView : FrameLayout, LifecycleObserver {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    protected lateinit var lifecycle: Lifecycle
    protected var beginTime = 0L
    var callback: BaseGameViewCallback? = null

    protected var canvasModel: CanvasModel? = null
    protected var faceOff: Bitmap? = null
    protected var faceOn: Bitmap? = null

    protected var clothFaceOff: Bitmap? = null
    protected var clothFaceOn: Bitmap? = null

    protected var eyeOff: Bitmap? = null
    protected var eyeOn: Bitmap? = null
    protected var eyeShadow: Bitmap? = null

    protected var openedEyes = false
    protected var startBlinkEyesAnimate = false

    protected var cheekMask: Bitmap? = null//氛围妆
    protected var eyelashOn: Bitmap? = null//睫毛
    protected var eyelashOff: Bitmap? = null//睫毛

    protected var leftEarring: Bitmap? = null
    protected var rightEarring: Bitmap? = null

    protected var clothName: String? = null
    protected var hairStyleName: String? = null
    protected var necklace: Bitmap? = null

    protected var screenOffsetX = 0f
    protected var screenOffsetY = 0f
    protected var baseOffsetX = 0f
    protected var baseOffsetY = 0f
    protected var scale_fromImagetoScreen = 1f
    protected var scale_fromEyetoImage = 1f
    protected var scale_fromCheektoImage = 1f
    protected var scale_fromMouthtoImage = 1f
    protected var adViewHeight = 0
    protected var currentZoneModel: ZoneModel? = null
    private var currentZoneMaskCategoryType: Int = -1
    /**
     * The handler is bound to the main looper, so messages sent from worker threads are handled on
     * the UI thread.
     */
    val timerHandler = Handler(Looper.getMainLooper(), timerCallback(this))
    private val gameParticle = GameParticle()
    protected var frozenCanvas = false
    protected var eyeBlinkRect = RectF()
    protected var skipEyeNewStyle = true
    protected var hasShowShapedBrowGesture = false


    protected abstract val baseScaleX: Float

    protected fun measureHighLightView(highlightView: View, rect: RectF) {
        // Margins and size are truncated toward zero from the float rect.
        val params = highlightView.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = rect.left.toInt()
        params.topMargin = rect.top.toInt()
        params.width = rect.width().toInt()
        params.height = rect.height().toInt()
    }

    protected fun measureZSWAnimationLayout(zswAnimationLayout: View, rect: RectF) {
        val params = zswAnimationLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = rect.left.toInt()
        params.topMargin = rect.top.toInt()
        params.width = rect.width().toInt()
        params.height = rect.height().toInt()
        // A vertical offset based on baseScaleX is added on top of the margins set from the rect.
        zswAnimationLayout.translationY = calculateOffsetY(baseScaleX)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initSounds()
    }

    /**
     * This mirrors onAttachedToWindow: sounds are cleared and any running or finishing particles
     * are stopped.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearSounds()
        gameParticle.stopParticle()
        gameParticle.cancelFinishParticle()
    }

    /**
     * The canvas model is released and cleared first. Pending timerHandler messages and callbacks
     * are dropped last, so queued save results are never delivered after release.
     */
    fun release() {
        canvasModel?.release()
        canvasModel = null
        stopBlinkEyesAnimate()
        stopBlinkFaceAnimateForAddFdy()
        gameParticle.cancel()
        particleView.removeAllViews()

        stopTipAnimation()
        timerHandler.removeCallbacksAndMessages(null)
    }

    protected fun refresh() {
        // This does nothing when no canvas model is set. Eye blink and glitter are initialised
        // before the model is measured and the progress view is reset.
        canvasModel?.let { model ->
            initEyeBlink()
            initGlitterStarInfos(model)
            measureCanvasModel(model)
            defaultMakeupProgressView(model)
        }
    }

    /**
     * This is true only when the current zone is the last entry of fdyZoneArray. It is false when
     * there is no current zone.
     */
    protected fun needCheckSelectSVG(): Boolean {
        return if (currentZoneModel != null)
            currentZoneModel?.zoneIndex == canvasModel!!.fdyZoneArray.size - 1
        else
            false
    }

    protected abstract fun doScaleAndMoverLastCurrent(zoneModel: ZoneModel, endFun: (() -> Unit)?)

    protected abstract fun prepareFinished()

    /**
     * frozenCanvas is set and particles are stopped on the calling thread, before the worker
     * starts.
     */
    protected fun saveCurrentZone(delay: Boolean, endFun: () -> Unit) {
        frozenCanvas = true
        gameParticle.stopParticle()

        // The bitmap work runs on a new thread. Every result goes back as a message to
        // timerHandler, which runs on the main looper. MSG_SAVE_ZONE_STEP2 is queued before the
        // zone is saved, so it is sent even when the save later reports MSG_SAVE_ZONE_FAIL.
        Thread(Runnable {
            canvasModel!!.setIsAnimating(true)
            if (delay) {
                timerHandler.sendEmptyMessageDelayed(
                    Constants.MSG_SAVE_ZONE_STEP2, SAVE_DELAY_TIME.toLong()
                )
            } else {
                timerHandler.sendEmptyMessage(Constants.MSG_SAVE_ZONE_STEP2)
            }

            if (currentZoneModel == null) {
                timerHandler.sendEmptyMessage(Constants.MSG_SAVE_ZONE_FAIL)
            } else {
                // The temporary stroke layer is merged into the destination canvas. For the eraser
                // brush, SRC_OUT keeps the stroke only where the destination is empty, instead of
                // painting it over.
                canvasModel!!.dstCanvas!!.drawBitmap(
                    canvasModel!!.drawTmpBitmap!!, 0f, 0f,
                    if (canvasModel!!.drawBrushType == DrawBrushType.DRAW_ERASER)
                        Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT) }
                    else
                        Paint()
                )
                if (canvasModel!!.drawMode == DrawMode.DRAW_SPRAY ||
                    canvasModel!!.drawMode == DrawMode.DRAW_SPRAY_POWDER_AND_TUCK
                ) {
                    // Each spray particle is drawn with SRC_OUT at its radius times
                    // canvasModel.scale. For example, r = 4 at scale 2.5 draws a circle of radius
                    // 10.
                    for (i in canvasModel!!.sprayParticles.indices) {
                        canvasModel!!.dstCanvas!!.drawCircle(
                            canvasModel!!.sprayParticles[i]!!.x,
                            canvasModel!!.sprayParticles[i]!!.y,
                            canvasModel!!.sprayParticles[i]!!.r * canvasModel!!.scale,
                            Paint().apply {
                                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                                isAntiAlias = true
                            })
                    }
                }

                // Only some drawing zones keep a copy of the brush layer. The copy is a square
                // crop of the mask bitmap, as wide and as tall as clothBodyRectWithOffsetF and
                // starting at its left edge and row 0.
                if (needRefreshToDrawCopyImageLapTemp(currentZoneModel as DrawModeZoneModel, canvasModel!!, currentZoneModel!!.zoneIndex)) {
                    // Keep a copy of the makeup brush for this zone
                    val cpyBmp = Bitmap.createBitmap(canvasModel!!.makeupMaskBmp!!, clothBodyRectWithOffsetF.left.toInt(), 0, clothBodyRectWithOffsetF.width().toInt(), clothBodyRectWithOffsetF.width().toInt())
                    if (currentZoneModel!!.needPadWith() <= 0) {
                        canvasModel!!.setDrawModeZoneCopyImage(currentZoneModel as DrawModeZoneModel, scale(cpyBmp, canvasModel!!.scale))
                    } else {
                        val padWith = currentZoneModel!!.needPadWith()
                        val cutRect = RectF().apply { set(clothRect); inset(padWith.toFloat(), padWith.toFloat()) }
                        canvasModel!!.setDrawModeZoneCopyImage(currentZoneModel as DrawModeZoneModel, scale(Bitmap.createBitmap(cpyBmp, cutRect.left.toInt(), cutRect.top.toInt(), cutRect.width().toInt(), cutRect.height().toInt()), canvasModel!!.scale))
                    }
                }

                Bitmap.createBitmap(canvasModel!!.dstBitmap!!, clothBodyRectWithOffsetF.left.toInt(), 0, clothBodyRectWithOffsetF.width().toInt(), clothBodyRectWithOffsetF.width().toInt()).apply {
                    if (currentZoneModel!!.needPadWith() <= 0) {
                        val finalSaveBitmap = if (needCheckSelectSVG())
                            Bitmap.createBitmap(this, currentZoneModel!!.left().toInt(), currentZoneModel!!.top().toInt(), currentZoneModel!!.width().toInt(), currentZoneModel!!.height().toInt())
                        else
                            this

                        // The success or fail message depends only on what doneZoneModel returns
                        // for this bitmap.
                        timerHandler.sendEmptyMessage(
                            if (canvasModel!!.doneZoneModel(
                                    currentZoneModel!!, finalSaveBitmap
                                )
                            ) Constants.MSG_SAVE_ZONE_SUCCESS else Constants.MSG_SAVE_ZONE_FAIL
                        )
                    } else {
                        val padWith = currentZoneModel!!.needPadWith()
                        // Padded zones trim padWith from each side of clothRect. For example, a
                        // clothRect of 0..1000 with padWith 50 becomes 50..950, which is 900 wide.
                        val cutRect = RectF().apply { set(clothRect); inset(padWith.toFloat(), padWith.toFloat()) }

                        // For the last zone, the crop uses the zone's own bounds shifted by
                        // padWith. This keeps it aligned inside the padded bitmap.
                        val finalSaveBitmap = if (needCheckSelectSVG()) Bitmap.createBitmap(this, (currentZoneModel!!.left() + padWith).toInt(), (currentZoneModel!!.top() + padWith).toInt(), currentZoneModel!!.width().toInt(), currentZoneModel!!.height().toInt())
                        else Bitmap.createBitmap(this, cutRect.left.toInt(), cutRect.top.toInt(), cutRect.width().toInt(), cutRect.height().toInt())

                        timerHandler.sendEmptyMessage(if (canvasModel!!.doneZoneModel(currentZoneModel!!, finalSaveBitmap)) Constants.MSG_SAVE_ZONE_SUCCESS else Constants.MSG_SAVE_ZONE_FAIL)
                    }
                }
            }
        }
        ).start()
    }

    /**
     * tmpBitmap is wiped to transparent if it exists. On cancel, the right brow is cleared and
     * then reset to the default universal right-eye mask.
     */
    protected fun clearFor01to02(cancel: Boolean) {
        if (canvasModel!!.tmpBitmap != null) {
            canvasModel!!.tmpBitmap!!.eraseColor(Color.TRANSPARENT)
        }
        if (cancel) {
            refreshRightBrow(null)
            refreshRightBrow(canvasModel!!.getUniversalMaskImage(canvasModel!!.getDefaultUniversalRightEyeMTFileIndex(), false))
        }
    }

    protected fun selectEarring(earringTexture: EarringTexture) {
        showNextButton()
        Thread(earringRunnable(this, earringTexture)).start()
    }

    protected fun selectEyeMT(mtImage: Bitmap) {
        showNextButton()
        // With no current zone, only the next button is shown.
        currentZoneModel?.let { zone ->
            Thread(eyeMtRunnable(mtImage, zone, this)).start()
        }
    }

    protected fun selectEyelash(eyelashOnImage: Bitmap, eyelashOffImage: Bitmap?) {
        showNextButton()
        Thread(eyelashRunnable(this, eyelashOffImage, eyelashOnImage)).start()
    }

    protected fun selectFDY() {
        Thread(fdyRunnable(this)).start()
    }

    protected fun selectHairStyle(hairStyleName: String, hairStyle: Bitmap) {
        this.hairStyleName = hairStyleName
        // The face rect is shifted right and then halved before cropping. Both the crop and the
        // full image are scaled to memoryScale.
        val hairRect = RectF(Constants.FACE_RECT)
        hairRect.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f, 0f)
        val croppedHair = hairStyle.crop(hairRect.scale(0.5f))
        val cropHair = croppedHair.fitScale(canvasModel!!.memoryScale)
        // The hair type is recorded before defaultHair draws the new images.
        canvasModel!!.refreshHairType(hairStyleName)
        defaultHair(cropHair, hairStyle.fitScale(canvasModel!!.memoryScale))
        showNextButton()
    }

    protected fun selectNecklace(necklace: Bitmap) {
        showNextButton()
        refreshNecklace(necklace)
    }

    protected fun selectOneTapFDY(endFun: (() -> Unit)?) {
        Thread(oneTapFdyRunnable(this, endFun)).start()
    }

    protected fun selectZSW(imageName: String, zswImage: Bitmap) {
        val zoneModel = currentZoneModel
        if (zoneModel != null) {
            // The file name ends with the powder color as hex, e.g. "name_ff8080.png"
            val baseName = imageName.substring(0, imageName.lastIndexOf("."))
            // split keeps only the last segment, so a name like "a_b_ff8080" still gives
            // "#ff8080". A name without a dot makes substring throw, and a suffix that is not a
            // colour makes parseColor throw IllegalArgumentException.
            val powderColor = Color.parseColor("#" + baseName.split("_").last())
            // In a multi-zone model, each child zone gets the same copy image and powder colour.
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

    protected fun scaleAndMove(
        baseLayout: View,
        fromScale: Float,
        toRect: RectF,
        toScale: Float,
        endFun: () -> Unit
    ) {
        frozenCanvas = true
        // This keeps the current zoom relative to the old category. For example, a scaleX of 1.5,
        // a fromScale of 1.5 and a toScale of 2 give 2.
        val targetScale = baseLayout.scaleX / fromScale * toScale
        val offsetX = (toRect.width() / 2f + toRect.left + 409.5f - 1177) * targetScale
        // The centre of toRect is turned into a translation at the target scale. It is applied
        // with a negated sign so that point moves toward the view's centre.
        val offsetY = (toRect.height() / 2f + toRect.top - 1500) * targetScale - calculateOffsetY(targetScale)
        baseLayout.animate().scaleX(targetScale).scaleY(targetScale).setDuration(800L)
            .translationX(-offsetX).translationY(-offsetY)
            .withEndAction(scaleAndMoveEndAction(this, endFun)).start()
    }

    protected fun scaleAndMoveCloth(view: View, zoneModel: ZoneModel, endFun: (() -> Unit)?) {
        view.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(800L)
            .withEndAction(scaleAndMoveClothEndAction(this, zoneModel, endFun))
    }

    protected fun scaleAndMoverLastCurrent(
        baseLayout: View,
        zoneModel: ZoneModel,
        endFun: (() -> Unit)?
    ) {
        // fromScale uses the category that is being left. The stored category is updated only
        // inside the end callback, after the move finishes.
        scaleAndMove(
            baseLayout,
            scaleByMaskCategoryType(currentZoneMaskCategoryType),
            maskRectByMaskCategoryType(zoneModel.zoneMaskCategoryType),
            scaleByMaskCategoryType(zoneModel.zoneMaskCategoryType)
        ) {
            currentZoneMaskCategoryType = zoneModel.zoneMaskCategoryType
            // For category 2 with eye mirroring on, binding waits for the next layout pass of
            // particleView.
            if (zoneModel.zoneMaskCategoryType == 2 &&
                canvasModel?.drawFaceModeModel?.isEyeMirror() == 1
            ) {
                showSkipViews {
                    bindZoneModel(zoneModel, endFun)
                }
            } else {
                bindZoneModel(zoneModel, endFun)
            }
        }
    }

    /**
     * Categories 1 and 2 share the eye scale, and 5 and 6 share the cheek scale. Category 3 and
     * any unknown value use 1f.
     */
    protected fun scaleByMaskCategoryType(maskCategoryType: Int): Float {
        return when (maskCategoryType) {
            1 -> scale_fromEyetoImage
            2 -> scale_fromEyetoImage
            4 -> scale_fromMouthtoImage
            5 -> scale_fromCheektoImage
            6 -> scale_fromCheektoImage
            else -> 1f
        }
    }

    protected fun showSkipViews(endFun: () -> Unit) {
        particleView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself, so endFun runs once, on the first layout pass after
                // it is registered.
                particleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                endFun()
            }
        })
    }

    /**
     * Every category from 1 to 6 gives FACE_RECT moved into fdyRect coordinates. For example, a
     * FACE_RECT.left of 300 with an fdyRect.left of 100 gives 200. Any other value leaves rect
     * null, and rect!! then throws.
     */
    protected fun maskRectByMaskCategoryType(maskCategoryType: Int): RectF {
        val fdyRect = canvasModel!!.fdyRect
        var rect: RectF? = null
        when (maskCategoryType) {
            1 -> rect = RectF(
                Constants.FACE_RECT.left - fdyRect.left,
                Constants.FACE_RECT.top - fdyRect.top,
                Constants.FACE_RECT.right - fdyRect.left,
                Constants.FACE_RECT.bottom - fdyRect.top
            )
            2 -> rect = RectF(
                Constants.FACE_RECT.left - fdyRect.left,
                Constants.FACE_RECT.top - fdyRect.top,
                Constants.FACE_RECT.right - fdyRect.left,
                Constants.FACE_RECT.bottom - fdyRect.top
            )
            3 -> rect = RectF(
                Constants.FACE_RECT.left - fdyRect.left,
                Constants.FACE_RECT.top - fdyRect.top,
                Constants.FACE_RECT.right - fdyRect.left,
                Constants.FACE_RECT.bottom - fdyRect.top
            )
            4 -> rect = RectF(
                Constants.FACE_RECT.left - fdyRect.left,
                Constants.FACE_RECT.top - fdyRect.top,
                Constants.FACE_RECT.right - fdyRect.left,
                Constants.FACE_RECT.bottom - fdyRect.top
            )
            5 -> rect = RectF(
                Constants.FACE_RECT.left - fdyRect.left,
                Constants.FACE_RECT.top - fdyRect.top,
                Constants.FACE_RECT.right - fdyRect.left,
                Constants.FACE_RECT.bottom - fdyRect.top
            )
            6 -> rect = RectF(
                Constants.FACE_RECT.left - fdyRect.left,
                Constants.FACE_RECT.top - fdyRect.top,
                Constants.FACE_RECT.right - fdyRect.left,
                Constants.FACE_RECT.bottom - fdyRect.top
            )
        }
        return rect!!
    }

    protected fun scaleIfNeed(zoneModel: ZoneModel, stopHighlight: Boolean, endFun: (() -> Unit)?) {
        if (stopHighlight) {
            stopHighlightAnimation()
        }

        // On the first call, the stored category becomes 1 only if this zone is category 1;
        // otherwise it becomes 0. So a first zone of category 1 binds directly, and any other
        // non-zero category first triggers a scale move.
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

        if (currentZoneMaskCategoryType != zoneModel.zoneMaskCategoryType) {
            dismissToolMoveView {
                // The check stops the move if the lifecycle has dropped below CREATED by the time
                // the tool view is dismissed. The lifecycle field must be set before this runs.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    return@dismissToolMoveView
                }

                // Only DIY pictures log timing. The time is whole seconds since beginTime, logged
                // for the eye category being left.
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

        // The model is copied into a local first, so the IO coroutine keeps its own reference even
        // if release() later sets the field to null. The coroutine's scope is not tied to this
        // view.
        val canvasModel = canvasModel!!
        CoroutineScope(Dispatchers.IO).launch {
            refreshModelTask(canvasModel, this@BaseGameView)
        }
    }

    protected abstract val baseLayout: View

    protected abstract val particleView: FrameLayout

    protected abstract val lipGlossView: FrameLayout

    protected abstract fun bindZoneModel(zoneModel: ZoneModel, endFun: (() -> Unit)?)

    protected abstract fun reduceGlitterStars(colors: IntArray, maskRect: RectF)

    protected abstract fun refreshBaseIV(bitmap: Bitmap)

    protected abstract fun refreshBottom(drawCategoryType: Int)

    protected abstract fun refreshCanvasViews(zoneModel: ZoneModel)

    protected abstract fun refreshEarrings(
        leftEarringImage: Bitmap,
        leftRect: Rect,
        rightEarringImage: Bitmap,
        rightRect: Rect
    )

    protected abstract fun refreshEyeView(openedEyes: Boolean)

    protected abstract fun refreshFaceEyeView(openedEyes: Boolean)

    protected abstract fun refreshHighLightView(toolPath: Path)

    protected abstract fun refreshLeftBrow(bitmap: Bitmap?)

    protected abstract fun refreshMakeupProgressView(zoneModel: ZoneModel)

    protected abstract fun refreshNecklace(necklace: Bitmap, width: Int, height: Int)

    protected abstract fun refreshRightBrow(bitmap: Bitmap?)

    protected abstract fun refreshSavedView(zoneMaskCategoryType: Int)

    protected abstract fun refreshToolMoveView(zoneModel: ZoneModel, toolPath: Path, endFun: () -> Unit)

    protected abstract fun refreshZSWAnimationLayout(rect: RectF)

    protected abstract fun showNextButton()

    protected abstract fun showPenImage()
}
