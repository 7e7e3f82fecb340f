package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.mivalia.eyeArt.managers.EventLogger
import com.blankj.utilcode.util.ThreadUtils
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.MultiZSWZoneModel
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.AssetsUtils
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.FDY
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.addBitmap
import com.sylaza.stylist.utils.crop
import com.sylaza.stylist.utils.fitScale
import com.sylaza.stylist.utils.scale
import com.sylaza.stylist.utils.toRect

/**
 * Base for views that composite each finished zone into shared face and eye bitmaps, then clear
 * and advance to the next zone.
 */
abstract class BaseGameView(context: Context) : FrameLayout(context), LifecycleObserver {
    private var currentZoneModel: ZoneModel? = null

    protected var canvasModel: CanvasModel? = null

    protected var eyeShadow: Bitmap? = null
    internal var eyeShadowNoZSW: Bitmap? = null
    protected var eyeOff: Bitmap? = null
    protected var cheekMask: Bitmap? = null
    protected var faceOff: Bitmap? = null
    protected var faceOn: Bitmap? = null
    protected val eyeBlinkRect = RectF()

    private fun runCurrentZoneSave(needNextZone: Boolean, endFun: () -> Unit) {
        // With no current zone nothing runs, and endFun is never called.
        currentZoneModel?.let {
            // Type 1001 skips logging and compositing but still clears the canvas.
            if (it.drawCategoryType != 1001) {
                logSelect(it)
                saveCurrentImage(it)
            }
            ThreadUtils.runOnUiThread {
                runZoneAfterClear(it, needNextZone, endFun)
            }
        }
    }

    private fun saveCurrentImage(zoneModel: ZoneModel) {
        when {
            // Type 102 is composited into both faceOn and faceOff, and always ends without the
            // next-zone delay.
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
            zoneModel.drawCategoryType == 103
                    || zoneModel.drawCategoryType == 104 -> {
                var fdyImageName = ""
                // modelNum 4 takes its finish image from the HR array; both are indexed by
                // selectedFdyIndex.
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
                    addBitmap(it, clothParImage, it.toRect())
                }
                // faceOn is dropped after the cloth part is drawn onto faceOff.
                faceOn = null
                // Logged 1-based, so selectedFdyIndex 0 is reported as 1.
                EventLogger.SkinColor(canvasModel!!.selectedFdyIndex+1)
                if (canvasModel!!.pictureModel.day == 1) EventLogger.Day1PaintFinish()
            }
            zoneModel.drawCategoryType == -1 -> {
                val shadowMask = currentCanvasView.baseShapedBrowBitmap
                val shadowMaskRect = canvasModel!!.maskRect(zoneModel.zoneMaskCategoryType)
                // eyeShadow is in eyeBlinkRect-local coordinates, so canvas mask rects are shifted
                // by its origin first.
                shadowMaskRect.offset(-eyeBlinkRect.left, -eyeBlinkRect.top)
                if(shadowMask!=null && eyeShadow!=null) addBitmap(eyeShadow!!, shadowMask, shadowMaskRect)
            }
            else -> {
                if(zoneModel is MultiZSWZoneModel) {
                    for (swModel in zoneModel.zswZoneModelList) {
                        saveCopyImage(swModel) { image, maskR ->
                            if (isEyeZone(zoneModel.zoneMaskCategoryType)) {
                                // The snapshot is taken only once, at the first type-5 eye save,
                                // so it holds eyeShadow as it was before that save and is never
                                // refreshed.
                                if (zoneModel.drawCategoryType == 5 && eyeShadowNoZSW == null) eyeShadowNoZSW = eyeShadow?.copy(Bitmap.Config.ARGB_8888, true)
                                maskR.offset(-eyeBlinkRect.left, -eyeBlinkRect.top)
                                if (zoneModel.drawCategoryType != 3) {
                                    eyeShadow?.let { tmp -> addBitmap(tmp, image, maskR) }
                                } else {
                                    // A null copyBaseImageName makes the comparison false, so DIY
                                    // pictures, "jiemao" names and missing names all go to eyeOff.
                                    if (!canvasModel!!.pictureModel.isDiy
                                        && zoneModel.copyBaseImageName?.contains("jiemao") == false) {
                                        eyeShadow?.let { addBitmap(it, image, maskR) }
                                    } else eyeOff?.let { tmp -> addBitmap(tmp, image, maskR) }
                                }
                            } else if(isCheekMask(zoneModel.zoneMaskCategoryType)) {
                                // cheekMask is sized from the first cheek mask rect; later images
                                // are stretched to that size.
                                if (cheekMask == null) {
                                    cheekMask = Bitmap.createBitmap(maskR.width().toInt(), maskR.height().toInt(), Bitmap.Config.ARGB_8888)
                                }
                                cheekMask?.apply {
                                    addBitmap(this, image, this.toRect())
                                }
                            } else {
                                addBitmapToFaceImage(faceOff, image, maskR)
                            }
                        }
                    }
                } else {
                    saveCopyImage(zoneModel) { image, maskR ->
                        if (isEyeZone(zoneModel.zoneMaskCategoryType)) {
                            // Same eye-zone rules as the multi-zone path above.
                            if (zoneModel.drawCategoryType == 5 && eyeShadowNoZSW == null) eyeShadowNoZSW = eyeShadow?.copy(Bitmap.Config.ARGB_8888, true)
                            maskR.offset(-eyeBlinkRect.left, -eyeBlinkRect.top)
                            if (zoneModel.drawCategoryType != 3) {
                                eyeShadow?.let { tmp -> addBitmap(tmp, image, maskR) }
                            } else {
                                if (!canvasModel!!.pictureModel.isDiy
                                    && zoneModel.copyBaseImageName?.contains("jiemao") == false) {
                                    eyeShadow?.let { addBitmap(it, image, maskR) }
                                } else eyeOff?.let { tmp -> addBitmap(tmp, image, maskR) }
                            }
                        } else if(isCheekMask(zoneModel.zoneMaskCategoryType)) {
                            if (cheekMask == null) {
                                cheekMask = Bitmap.createBitmap(maskR.width().toInt(), maskR.height().toInt(), Bitmap.Config.ARGB_8888)
                            }
                            cheekMask?.apply {
                                addBitmap(this, image, this.toRect())
                            }
                        } else {
                            addBitmapToFaceImage(faceOff, image, maskR)
                        }
                    }
                }
            }
        }
    }

    private fun saveCopyImage(zoneModel: ZoneModel, endFun: (contentImage: Bitmap, maskRect: RectF) -> Unit) {
        if (zoneModel.isLipHighLight) {
            val maskRect = canvasModel!!.maskRect(zoneModel.zoneMaskCategoryType)
                    .scale(0.5f)
            endFun(PictureModel.textureImage(Constants.LIPS_GG_ARRAY[zoneModel.customModeSelectIndex], TextureDirPath.imagePathForLipsGG()), maskRect)
        } else {
            // A zone without realZone uses its own copy image; with no copy image endFun is not
            // called.
            val realZone = zoneModel.realZone ?: zoneModel
            realZone.copyBaseImage?.let {
                var maskRect1 = canvasModel!!.maskRect(zoneModel.zoneMaskCategoryType)
                // Mask rects are halved except for eye zones and category 0.
                if(!isEyeZone(zoneModel.zoneMaskCategoryType) && zoneModel.zoneMaskCategoryType != 0)
                    maskRect1 = maskRect1.scale(0.5f)
                // The reciprocal of copyBaseScale is passed, so a scale of 2.0 gives
                // fitScale(0.5).
                val endBitmap = if(realZone.copyBaseScale != 1.0f) it.fitScale(1/realZone.copyBaseScale) else it
                endFun(endBitmap, maskRect1)
            }
        }
    }

    private fun runZoneAfterClear(zoneModel: ZoneModel, needNextZone: Boolean, endFun: () -> Unit) {
        // Skips all UI work once the lifecycle has dropped below CREATED.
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
            if (zoneModel.drawCategoryType != 102 && needNextZone)
                // The lifecycle is checked again when the delayed call runs, since the view can be
                // torn down during the delay.
                handler.postDelayed({
                finishZoneSave(endFun)
            }, GiftbossManager.instance.switchersConfig.goNextZoneDelay) else {
                frozenCanvas = false
                endFun()
            }

        }
    }

    private fun finishZoneSave(endFun: () -> Unit) {
        // Cleared before the lifecycle check, so the canvas never stays frozen.
        frozenCanvas = false
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            endFun()
        }
    }

    private var frozenCanvas = false

    /**
     * Records the finished picture in the usage data and unlocks its materials.
     */
    private fun saveFinishedData(endFun: (fullPitchPic: Bitmap, boxPic: Bitmap) -> Unit) {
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
            // DIY ids read "<currentDay-1>_<millis>_<heartCount>", e.g. day 5 with 3 hearts gives
            // "4_<millis>_3"; the timestamp part is what is logged below.
            model.metaId = "${diyIndex - 1}_${System.currentTimeMillis()}_${canvasModel!!.pictureModel.heartCount}"
            UsageData.INSTANCE.saveLikesCount(canvasModel!!.pictureModel.metaId, canvasModel!!.pictureModel.heartCount)
            UsageData.INSTANCE.saveFinishedDiyMetaId(canvasModel!!.pictureModel.metaId)
        }

        // Materials are unlocked only for pictures of day 3 or earlier.
        if(canvasModel!!.pictureModel.day <= 3) ResourceManager.materialModeList().find {
            canvasModel!!.pictureModel.metaId == it.metaId
        }?.materialNameList?.forEach {
            UsageData.INSTANCE.saveUnlockedMaterialName(it)
        }

        canvasModel?.apply {
            // If bit 2 of drawProcess is clear, the default eyebrow is added and both brows are
            // hidden.
            if ((this.drawProcess and 2 != 2)) {
                addEyebrow(this)
                hideBrow(1)
                hideBrow(2)
            }
        }

        // Time usage is logged off the UI thread.
        Thread(Runnable {
            val x = if (!canvasModel!!.pictureModel.isDiy) canvasModel!!.pictureModel.metaId else canvasModel!!.pictureModel.metaId.split("_")[1]
            EventLogger.saveTimeUsage("${canvasModel!!.pictureModel.day}->${x}")
        }).start()
    }
}
