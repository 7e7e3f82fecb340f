package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.ThreadUtils
import com.sylaza.stylist.R
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.GameParticle
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DoubleMTZoneModel
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.EarringTexture
import com.sylaza.stylist.models.MultiZSWZoneModel
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.crop
import com.sylaza.stylist.utils.fitScale
import com.sylaza.stylist.utils.flip
import com.sylaza.stylist.utils.scale
import com.sylaza.stylist.utils.toRect
import com.tencent.bugly.crashreport.CrashReport

abstract class BaseGameView constructor(context: Context): FrameLayout(context), LifecycleObserver {

    /**初始化页面所需数据******************************************************************************/
    private var canvasModel: CanvasModel? = null

    /**当前页面记录的zoneModel*************************************************************************/
    private var currentZoneModel: ZoneModel? = null

    /**闪光星星**************************************************************************************/
    private fun initGlitterStarInfos(model: CanvasModel) {
        val bitmap = model.sparklyImage
        if (bitmap != null) {
            // 在子线程读取像素，回到主线程生成星星信息
            Thread(Runnable {
                // Pixels are read off the main thread. The bitmap is recycled only after the star
                // info is built on the UI thread, and sparklyImage is cleared so a later call
                // skips this work.
                val basePixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(basePixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                ThreadUtils.runOnUiThread {
                    defaultGlitterStarInfo(bitmap.width, bitmap.height, basePixels)
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    model.sparklyImage = null
                }
            }).start()
        }
    }

    /**头发头套**************************************************************************************/
    private var hairStyleName: String? = null

    internal fun initHairStyle(canvasModel: CanvasModel) {
        val drawable = canvasModel.clothImage()
        val clothAndBodyRect = RectF(Constants.FACE_RECT)
        clothAndBodyRect.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f, 0f)
        // Cloth and hair are cropped with the same offset rect at half scale, so the two crops
        // line up.
        val originalCloth = drawable.crop(clothAndBodyRect.scale(0.5f)).fitScale(canvasModel.memoryScale)
        val cloth = drawable.fitScale(canvasModel.memoryScale)
        defaultCloth(originalCloth, cloth)

        //初始化头发
        hairStyleName = canvasModel.pictureModel.defaultHairStyleImageName()
        // This throws if no default hair style name is found.
        canvasModel.refreshHairType(hairStyleName!!)
        val hairDrawable = canvasModel.defaultHairStyleImage()

        val hairRect = RectF(Constants.FACE_RECT)
        hairRect.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f, 0f)
        val originalHair = hairDrawable.crop(hairRect.scale(0.5f))

        val cropHair = originalHair.fitScale(canvasModel.memoryScale)
        val hair = hairDrawable.fitScale(canvasModel.memoryScale)
        defaultHair(cropHair, hair)
    }

    private fun initOtherViews() {
        defaultNextButton()
        defaultFinishButton()
    }

    private var skipEyeNewStyle = true;

    private fun initSkipViews() {
        defaultSkipView()
        if (skipEyeNewStyle) {
            defaultSkipViewsType2()
        } else {
            defaultSkipViewsType1()
        }
    }

    private var takePicMediaPlayer: MediaPlayer? = null
    private var takePicStarMediaPlayer: MediaPlayer? = null

    private fun initSounds() {
        // Both players are created in one try block, so a failure on the first leaves both null.
        // The play functions then do nothing.
        try {
            takePicMediaPlayer = MediaPlayer.create(context, R.raw.sound_take_pic)
            takePicStarMediaPlayer = MediaPlayer.create(context, R.raw.sound_take_pic_star)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    internal fun maskRect(zoneMaskCategoryType: Int): RectF {
        var maskRect = canvasModel!!.maskRect(zoneMaskCategoryType)
        // Mask type 0 keeps the full-scale rect, and every other type is halved. For example, left
        // 100 and right 300 become 50 and 150.
        if (zoneMaskCategoryType != 0) {
            maskRect = maskRect.scale(0.5f)
        }
        return maskRect
    }

    /**
     * 提示view需要的RectF
     */
    private fun measureTipView(tipView: View, rect: RectF) {
        // This cast throws unless the tip view's parent gives margin layout params. Float bounds
        // are truncated toward zero.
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
        // A DIY picture shows the next button for every zone except category 5, including when
        // there is no current zone.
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


    private fun needShowTipAnimation(drawCategoryType: Int) : Boolean {
        // Categories 104 and 6 never show the tip animation.
        return drawCategoryType != 104 && drawCategoryType != 6
    }

    internal fun playTakePicSound() {
        // Sound is on when the key was never stored. A request made while the player is still
        // playing is dropped, not restarted.
        val startSound = UsageData.INSTANCE.getBoolValue("key_sound_switch", true)
        if (startSound && takePicMediaPlayer != null && !takePicMediaPlayer!!.isPlaying) {
            takePicMediaPlayer!!.start()
        }
    }

    private fun playTakePicStarSound() {
        val startSound = UsageData.INSTANCE.getBoolValue("key_sound_switch", true)
        if (startSound && takePicStarMediaPlayer != null && !takePicStarMediaPlayer!!.isPlaying) {
            takePicStarMediaPlayer!!.start()
        }
    }

    private var frozenCanvas = false;

    private fun prepareForRefreshZoneModel(zoneModel: ZoneModel, endFun: (() -> Unit)? = null) {
        frozenCanvas = true
        // The canvas stays frozen until analysis calls back. If the lifecycle has dropped below
        // CREATED by then, the canvas is unfrozen but the refresh is skipped.
        canvasModel?.analyseZoneModel(zoneModel) {
            setFrozenCanvas(false)
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                return@analyseZoneModel
            }
            refreshByZoneModel(zoneModel, endFun)
        }
    }

    private val gameParticle = GameParticle()

    private fun refreshByZoneModel(zoneModel: ZoneModel, endFun: (() -> Unit)? = null) {
        refreshCanvasViews(zoneModel)

        // Particles from the previous zone are stopped before the new zone's tools are shown.
        gameParticle.stopParticle()

        if (zoneModel.drawCategoryType == 3) {
            // For category 3 zones that are not sparkly, the glitter stars inside the zone's mask
            // are removed.
            if (!zoneModel.isSparkly) {
                zoneModel.basePixels?.let {
                    reduceGlitterStars(it, maskRect(zoneModel.zoneMaskCategoryType))
                }
            }
        }

        refreshTipView(getTipView(), zoneModel)
        refreshZSWAnimationLayout(toolRect(maskRect(zoneModel.zoneMaskCategoryType)))
        if (zoneModel is DoubleMTZoneModel) {
            val toolPath = Path()
            // The right and left paths are merged into one highlight, and a missing path on either
            // side is skipped.
            var pathElement = zoneModel.rightMTZoneModel.pathElement
            if (pathElement != null && pathElement.path != null) {
                toolPath.addPath(pathElement.path)
            }
            pathElement = zoneModel.leftMTZoneModel.pathElement
            if (pathElement != null && pathElement.path != null) {
                toolPath.addPath(pathElement.path)
            }
            refreshHighLightView(toolPath(toolPath.scale(0.5f)))
            refreshToolMoveView(zoneModel, null, endFun)
        } else if (zoneModel is MultiZSWZoneModel) {
            val toolPath = Path()
            zoneModel.zswZoneModelList.forEach {
                var pathElement = (it as DrawModeZoneModel).pathElement
                if (pathElement != null && pathElement.path != null) {
                    toolPath.addPath(pathElement.path)
                }
            }
            refreshHighLightView(toolPath(toolPath.scale(0.5f)))
            refreshToolMoveView(zoneModel, null, endFun)
        } else if (zoneModel.pathElement == null) {
            stopHighlightAnimation()
            refreshToolMoveView(zoneModel, null, endFun)
        } else {
            var path = zoneModel.pathElement?.path
            if (path != null) {
                // This uses the same scale rule as maskRect(), so that the path and the mask rect
                // line up.
                if (zoneModel.zoneMaskCategoryType != 0) {
                    path = path.scale(0.5f)
                }
                val toolPath = toolPath(path)
                // Category -1 zones get no highlight. For DIY pictures the powder colour is fixed.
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

    private var leftEarring: Bitmap? = null

    private var rightEarring: Bitmap? = null

    private var leftEarringPoint: PointF = PointF()

    private var rightEarringPoint: PointF = PointF()

    private fun refreshEarring(earringTexture: EarringTexture, checkStatus: Boolean = true) {
        val leftEarring = PictureModel.textureImage(earringTexture.leftImageName,
                TextureDirPath.imagePathByDrawCategoryType(11))
        val leftEarringRect = leftEarring.toRect()
        val leftPoint = earringTexture.leftPoint
        val rightPoint = earringTexture.rightPoint
        val rightEarring: Bitmap
        // 左右耳环同图时，右耳环用左图镜像，挂点也随之镜像
        if (earringTexture.leftImageName == earringTexture.rightImageName) {
            // When both sides share one image, the right earring is the left bitmap mirrored, so
            // its hook x is mirrored across the bitmap width. For example, width 80 and hook x 20
            // give 60.
            rightPoint.x = leftEarringRect.width() - rightPoint.x
            rightEarring = leftEarring.flip()
        } else {
            rightEarring = PictureModel.textureImage(earringTexture.rightImageName,
                    TextureDirPath.imagePathByDrawCategoryType(11))
        }
        this.leftEarring = leftEarring.fitScale(0.5f)
        this.rightEarring = rightEarring.fitScale(0.5f)
        this.leftEarringPoint = leftPoint
        this.rightEarringPoint = rightPoint
        ThreadUtils.runOnUiThread {
            // With checkStatus false, the earrings are drawn even after the lifecycle has dropped
            // below CREATED.
            if (checkStatus && !lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                return@runOnUiThread
            }
            var rect = Rect()
            // The bitmap's top-left is the ear anchor minus the hook point, halved to view scale.
            // For example, anchor x 400 and hook x 30 give left 185. The size is half the unscaled
            // bitmap, matching the fitScale(0.5f) copy.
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

    private var necklace: Bitmap? = null

    private fun refreshNecklace(necklace: Bitmap) {
        // ra is the half-scale bitmap, whose size is passed as the display size. rb is the
        // memory-scaled copy that is kept.
        val ra = necklace.fitScale(0.5f)
        val rb = ra.fitScale(canvasModel!!.memoryScale)
        this.necklace = rb
        refreshNecklace(rb!!, ra.width, ra.height);

    }

    private fun refreshTipView(tipView: AppCompatImageView, zoneModel: ZoneModel) {
        if (!needShowTipAnimation(zoneModel.drawCategoryType)) {
            stopTipAnimation()
        } else {
            showTipAnimation(false)
            // The one-tap switch is read from a different remote config field for DIY pictures.
            val showOneTapImage = if (canvasModel!!.pictureModel.isDiy)
                GiftbossManager.instance.switchersConfig.fdyOneTapDIY
            else
                GiftbossManager.instance.switchersConfig.foundationOneTap

            // The tip animation starts only on step 1 of a category 102 zone, and only when the
            // one-tap image is switched off.
            if (zoneModel.drawCategoryType == 102 && zoneModel.stepIndex == 1
                    && !showOneTapImage) {
                startTipAnimation()
            }

            var maskRect = maskRect(zoneModel.zoneMaskCategoryType)
            measureTipView(tipView, maskRect)

            if (zoneModel.drawCategoryType == -1) {
                getCurrentCanvasView().clearShapedImages()
                var brow: Bitmap
                // Mask type 1 is the left brow, and any other type is the right brow.
                if (zoneModel.zoneMaskCategoryType == 1) {
                    brow = canvasModel!!.shapedResultImage(zoneModel.zoneMaskCategoryType)
                    refreshLeftBrow(brow)
                    getCurrentCanvasView().setBaseShapedBrowBitmap(brow)
                } else {
                    brow = canvasModel!!.shapedResultImage(zoneModel.zoneMaskCategoryType)
                    refreshRightBrow(brow)
                    getCurrentCanvasView().setBaseShapedBrowBitmap(brow)
                }

                var drawble = canvasModel!!.toBeShapedResultImage(zoneModel.zoneMaskCategoryType)
                getCurrentCanvasView().setTipShapedBrowBitmap(drawble)
                tipView.setImageBitmap(drawble)
                // The shaped brow tip is shown fully opaque, while other zones keep a half-scale
                // base image in the tip view at alpha 0.
                tipView.alpha = 1f
            } else {
                var drawble = zoneModel.copyBaseImage?.fitScale(0.5f)
                tipView.setImageBitmap(drawble)
                tipView.alpha = 0f
            }
        }
    }
}
