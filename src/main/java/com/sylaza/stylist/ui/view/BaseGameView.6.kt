package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.ThreadUtils
import com.sylaza.stylist.managers.GameParticle
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DoubleMTZoneModel
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.EarringTexture
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.AssetsUtils
import com.sylaza.stylist.utils.FDY
import com.sylaza.stylist.utils.addBitmap
import com.sylaza.stylist.utils.bounds
import com.sylaza.stylist.utils.crop
import com.sylaza.stylist.utils.fitScale
import com.sylaza.stylist.utils.removeInset

abstract class BaseGameView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context), LifecycleObserver {

    private var canvasModel: CanvasModel? = null

    private var currentZoneModel: ZoneModel? = null
    private var eyeOn: Bitmap? = null
    private var eyelashOff: Bitmap? = null
    private var eyelashOn: Bitmap? = null
    private var faceOff: Bitmap? = null
    private var faceOn: Bitmap? = null
    private var frozenCanvas = false
    private var startBlinkEyesAnimate = false
    private var startBlinkFaceAnimate = false
    /**
     * Stays -1 until a cloth zone is bound.
     */
    private var currentZoneMaskCategoryType: Int = -1

    /**
     * Origin of eyeOn in canvas coordinates. Zone rects are offset by its left and top before
     * being composited into eyeOn.
     */
    private var eyeBlinkRect = RectF()
    private var skipEyeNewStyle: Boolean = true


    private fun notifyEyeImagesSaved(
        view: BaseGameView,
        endFun: (Bitmap?, Bitmap?) -> Unit,
        eyeOnImage: Bitmap?,
        eyeOffImage: Bitmap?
    ) {
        if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            endFun(eyeOnImage, eyeOffImage)
        }
    }



    private fun onScaleAndMoveEnd(view: BaseGameView, endFun: () -> Unit) {
        // The canvas is unfrozen before the lifecycle check, so it does not stay frozen when the
        // callback is skipped.
        view.frozenCanvas = false
        if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            endFun()
        }
    }
    private fun bindClothZone(
        view: BaseGameView,
        zoneModel: ZoneModel,
        function: (() -> Unit)?
    ) {
        view.currentZoneMaskCategoryType = zoneModel.zoneMaskCategoryType
        view.bindZoneModel(zoneModel, function)
    }

    private fun refreshSelectedEarring(view: BaseGameView, earringTexture: EarringTexture) {
        view.refreshEarring(earringTexture)
    }

    private fun applyEyeMakeup(
        bitmap: Bitmap,
        model: ZoneModel,
        view: BaseGameView
    ) {
        // The bitmap is resized to each zone's zsw bounds before cropping. If a zone has no zsw
        // path, the bitmap keeps its current size.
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
                // Move the path so the zone rect's top-left becomes its origin, matching the
                // scaled bitmap it crops. If there is no zsw path, rectF is empty and no shift is
                // applied.
                val removeInsetPath = pathElement.path!!.removeInset(rectF.left, rectF.top)
                val crop = modifiedBitmap.crop(removeInsetPath)
                // Shift the rect from canvas coordinates into eyeOn's space. For example, bounds
                // at (120, 80) with eyeBlinkRect at (100, 50) are drawn at (20, 30).
                rectF.offset(-view.eyeBlinkRect.left, -view.eyeBlinkRect.top)
                view.eyeOn?.addBitmap(crop, rectF)
            }

            // Reset so the right eye's bounds and offset do not leak into the left eye when the
            // left zsw path is null.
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
        // The view refresh is posted to the UI thread and skipped if the lifecycle has fallen
        // below CREATED.
        ThreadUtils.runOnUiThread {
            if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                view.refreshEyeView(true)
            }
        }
    }

    private fun applyEyelashImages(
        view: BaseGameView,
        bitmap: Bitmap?,
        eyelashOnImage: Bitmap
    ) {
        view.eyelashOff = view.canvasModel!!.eyelashOffImage(bitmap)
        view.eyelashOn = view.canvasModel!!.eyelashOnImage(eyelashOnImage)
        // Both eyelash images are rescaled only when memoryScale differs from 1.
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

    private fun applyFdyOverlay(view: BaseGameView) {
        val currentZoneModel = view.currentZoneModel ?: return
        val canvas = view.faceOn?.let { Canvas(it) }
        val canvas2 = view.faceOff?.let { Canvas(it) }

        // checkModel runs before modelNum is read. Model 4 selects the HR dot images, and any
        // other value selects the standard set.
        view.canvasModel!!.pictureModel.checkModel()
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
                zoneModel.zswRectElement.path?.let { path ->
                    val bounds = path.bounds()
                    val rotateMatrix = Matrix()
                    // Rotate by the negative zone angle about the bounds centre, so the unrotated
                    // dot lands aligned with the rotated zone.
                    rotateMatrix.setRotate(-zoneModel.zswRotateAngle, bounds.centerX(), bounds.centerY())
                    // setMatrix replaces the canvas matrix rather than concatenating, so each
                    // zone's rotation does not stack on the previous one.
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
        ThreadUtils.runOnUiThread {
            if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                view.refreshSavedView(0)
                view.prepareForRefreshZoneModel(currentZoneModel)
            }
        }
    }

    private fun applyOneTapFdy(view: BaseGameView, function: (() -> Unit)?) {
        view.canvasModel!!.pictureModel.checkModel()
        val pngName = if (view.canvasModel!!.pictureModel.modelNum != 4) {
            FDY.PNG_FINISH_IMAGE_ARRAY[view.canvasModel!!.selectedFdyIndex]
        } else {
            FDY.PNG_HR_FINISH_IMAGE_ARRAY[view.canvasModel!!.selectedFdyIndex]
        }
        // The finish image is loaded at half scale before it is handed to the UI thread.
        val fitScaleImage = AssetsUtils.getBitmap(PictureModel.makeupPrimerFileAssetsName(pngName)).fitScale(0.5f)
        ThreadUtils.runOnUiThread {
            if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                view.doSelectOneTapFDY(fitScaleImage) {
                    function?.invoke()
                }
            }
        }
    }

    private val gameParticle = GameParticle()


    /**
     * Returns false for draw types 1, 3, 5 and 9, and true for every other value. For example, 2
     * gives true and 3 gives false.
     */
    internal fun shouldShowParticle(drawType: Int): Boolean {
        return if (drawType == 5
            || drawType == 1
            || drawType == 9
        ) {
            false
        } else {
            drawType != 3
        }
    }






    private fun onShowAd(view: BaseGameView) {
        view.doShowAd()
        view.invalidate()
    }

    private fun showBlinkEyesAnimate() {
        // The flag stays set once the animation starts, so repeated calls return early.
        if (startBlinkEyesAnimate) {
            return
        }
        startBlinkEyesAnimate = true
        blinkEyesAnimation()
    }

    private fun showBlinkFaceAnimateForAddFdy() {
        if (startBlinkFaceAnimate) {
            return
        }
        startBlinkFaceAnimate = true
        blinkFaceAnimation()
    }

    internal fun showDecorationParticle(zoneModel: ZoneModel) {
        // Any running particle is stopped first, so a new zone never shows two effects at once.
        gameParticle.stopParticle()
        gameParticle.stopParticle()
        // Particles only appear for draw category 5 with a non-zero powder colour. A missing
        // bounding box falls back to an empty rect centred at (0, 0).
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







    private fun onFinishViewAnimationEnd(
        view: BaseGameView,
        animation: DynamicAnimation<*>,
        z: Boolean,
        value: Float,
        velocity: Float
    ) {
        view.frozenCanvas = false
    }

    private fun onNextViewAnimationEnd(
        view: BaseGameView,
        thisRun: View,
        animation: DynamicAnimation<*>,
        z: Boolean,
        value: Float,
        velocity: Float
    ) {
        // The button is re-enabled only while the view is at least CREATED, but frozenCanvas is
        // cleared either way.
        if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            thisRun.isEnabled = true
        }
        view.frozenCanvas = false
    }

    private fun onSkipButtonAnimationEnd(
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

    private fun showSkipViews(endFun: () -> Unit) {
        if (skipEyeNewStyle) {
            showSkipViewsType2 {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    endFun()
                }
            }
        } else {
            // endFun is not called on this branch.
            showSkipViewsType1()
        }
    }

}
