package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.sylaza.stylist.R
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.utils.AssetsUtils
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.FDY
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.addBackgroundColor
import com.sylaza.stylist.utils.addBitmap
import com.sylaza.stylist.utils.crop
import com.sylaza.stylist.utils.cropHeadSquare
import com.sylaza.stylist.utils.cropSquare
import com.sylaza.stylist.utils.fitScale
import com.sylaza.stylist.utils.scale
import com.sylaza.stylist.utils.toRect

abstract class BaseGameView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context!!, attrs, defStyle),
    LifecycleObserver
{
    private var canvasModel: CanvasModel? = null
    private var eyeShadow // 眼影
            : Bitmap? =
            null
    private var cheekMask // 胭脂
            : Bitmap? =
            null
    private var eyeOn: Bitmap? = null
    private var eyeOff: Bitmap? = null
    private var eyelashOn: Bitmap? = null
    private var eyelashOff: Bitmap? = null
    private var clothFaceOn: Bitmap? = null // 带脸上妆容
    private var clothFaceOff: Bitmap? = null // 不带脸上妆容
    private var rightEarring: Bitmap? = null
    private var leftEarring: Bitmap? = null
    private var leftEarringPoint = PointF()
    private var rightEarringPoint = PointF()
    private var eyeBlinkRect = RectF()
    private var necklace: Bitmap? = null
    private var faceOff: Bitmap? = null
    private var clothName: String? = null
    private var hairStyleName: String? = null

    companion object {
        // Composes the finished on/off images, saves the thumbnail and share image,
        // then hands both images to endFun on the UI thread.
        private fun saveFinishedDataLambdaRef(view: BaseGameView, endFun: (bitmapOn: Bitmap?, bitmapOff: Bitmap?) -> Unit) {
            val start = System.currentTimeMillis()
            var bitmapOff: Bitmap? = null
            var bitmapOn: Bitmap? = null
            // canvasModel must be set before this runs; every access here uses !!.
            val finishBgBitmap = view.canvasModel!!.bgEyeOffImage().fitScale(view.canvasModel!!.memoryScale)

            if (view.canvasModel!!.pictureModel.skipHair()) {
                val finishBitmap = finishBgBitmap.copy(Bitmap.Config.ARGB_8888, true)
                val myHairRect = RectF(Constants.HAIR_RECT)
                myHairRect.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE, 0f)

                // Bit 0 of drawProcess marks the foundation step as done; only then is the primer
                // layer drawn.
                if ((view.canvasModel!!.drawProcess and 1) == 1) {
                    // 画粉底液
                    val primerImagePath: String = if (view.canvasModel!!.pictureModel.modelNum != 4) {
                        FDY.PNG_FINISH_IMAGE_ARRAY[view.canvasModel!!.selectedFdyIndex]
                    } else {
                        FDY.PNG_HR_FINISH_IMAGE_ARRAY[view.canvasModel!!.selectedFdyIndex]
                    }
                    val primerBitmap = crop(AssetsUtils.getBitmap(PictureModel.makeupPrimerFileAssetsName(primerImagePath)), myHairRect)
                    addBitmap(finishBitmap, primerBitmap, finishBitmap.toRect())
                }

                view.faceOff?.let {
                    val loc = it.toRect()
                    loc.offset(409.5f * view.canvasModel!!.memoryScale, 0f)
                    addBitmap(finishBitmap, it, loc)
                }

                // Copying first keeps view.eyeBlinkRect itself from being moved by offset. The
                // 409.5 offset is applied before memoryScale, so it is in the same halved units as
                // the rect, matching 409.5 * memoryScale used for faceOff.
                val eyeBlinkRectScale = RectF(view.eyeBlinkRect).scale(0.5f)
                eyeBlinkRectScale.offset(409.5f, 0f)
                val blinkEyeRectScale = eyeBlinkRectScale.scale(view.canvasModel!!.memoryScale)
                // 画眼影
                view.eyeShadow?.let {
                    addBitmap(finishBitmap, it, blinkEyeRectScale)
                }

                // 画胭脂
                view.cheekMask?.let {
                    val cheekMaskRect = view.canvasModel!!.maskRect(6)
                    val cheekMaskScaleRect = RectF(cheekMaskRect).scale(0.5f)
                    cheekMaskScaleRect.offset(409.5f, 0f)
                    val hrMemoryScaleRect = cheekMaskScaleRect.scale(view.canvasModel!!.memoryScale)
                    addBitmap(finishBitmap, it, hrMemoryScaleRect)
                }

                // 画睫毛
                if (view.eyelashOn != null && view.eyeOn != null) {
                    // Each variant gets its own copy so the open-eye and closed-eye layers never
                    // land on the same bitmap; finishBitmap stays the shared base.
                    val finishBitmapOn = finishBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    val eyeBitmapOn = addBitmap(finishBitmapOn, view.eyeOn!!, blinkEyeRectScale)
                    bitmapOn = addBitmap(eyeBitmapOn, view.eyelashOn!!, 409.5f * view.canvasModel!!.memoryScale, 0f)
                }

                if (view.eyelashOff != null && view.eyeOff != null) {
                    val finishBitmapOff = finishBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    val eyeBitmapOff = addBitmap(finishBitmapOff, view.eyeOff!!, blinkEyeRectScale)
                    bitmapOff = addBitmap(eyeBitmapOff, view.eyelashOff!!, 409.5f * view.canvasModel!!.memoryScale, 0f)
                }

                // 画头发
                view.hairStyleName?.let {
                    val hairRect = myHairRect.scale(0.5f)

                    val hairBitmap = PictureModel.textureImage(it, TextureDirPath.imagePathByDrawCategoryType(10))
                    val clothBitmap = crop(hairBitmap, hairRect)
                    // bitmapOn/bitmapOff are null unless both eye and eyelash bitmaps of that
                    // variant existed, and then hair and cloth are skipped for it.
                    if (bitmapOn != null) {
                        addBitmap(bitmapOn, clothBitmap, bitmapOn.toRect())
                    }
                    if (bitmapOff != null) {
                        addBitmap(bitmapOff, clothBitmap, bitmapOff.toRect())
                    }
                }
                // 画衣服
                val clothImage = crop(view.canvasModel!!.clothImage(), myHairRect.scale(0.5f))
                if (bitmapOn != null) {
                    addBitmap(bitmapOn, clothImage, bitmapOn.toRect())
                }
                if (bitmapOff != null) {
                    addBitmap(bitmapOff, clothImage, bitmapOff.toRect())
                }
                // Halved and cropped square so the full-face result matches the size of the
                // half-body result.
                bitmapOn = bitmapOn?.fitScale(0.5f)?.cropSquare()
                bitmapOff = bitmapOff?.fitScale(0.5f)?.cropSquare()
            } else {
                bitmapOn = view.clothFaceOn
                bitmapOff = view.clothFaceOff
                // 画头发
                view.hairStyleName?.let {
                    val hairBitmap = PictureModel.textureImage(it, TextureDirPath.imagePathByDrawCategoryType(10))
                    if (bitmapOn != null) {
                        addBitmap(bitmapOn, hairBitmap, bitmapOn.toRect())
                    }
                    if (bitmapOff != null) {
                        addBitmap(bitmapOff, hairBitmap, bitmapOff.toRect())
                    }
                }
                // 在半身模式下，绘制的都是手绘的包包，正常情况下绘制的应该是衣服
                if (view.clothName == null) {
                    val finishClothBitmap = view.canvasModel!!.clothImage()
                    if (bitmapOn != null) {
                        addBitmap(bitmapOn, finishClothBitmap, bitmapOn.toRect())
                    }
                    if (bitmapOff != null) {
                        addBitmap(bitmapOff, finishClothBitmap, bitmapOff.toRect())
                    }
                }

                // 绘制包包的图
                view.clothName?.let {
                    val bgBitmap = PictureModel.textureImage(it, TextureDirPath.imagePathByDrawCategoryType(13))
                    if (bitmapOn != null) {
                        addBitmap(bitmapOn, bgBitmap, bitmapOn.toRect())
                    }
                    if (bitmapOff != null) {
                        addBitmap(bitmapOff, bgBitmap, bitmapOff.toRect())
                    }
                }

                // 画项链
                view.necklace?.let {
                    val necklaceSuggestRect = RectF()
                    // Centres the necklace across the body width with its bottom at 3000 *
                    // memoryScale. Example: width 1000, memoryScale 1, necklace 200 wide gives
                    // left 400, right 600.
                    necklaceSuggestRect.left = (Constants.CLOTH_BODY_RECT.width() * view.canvasModel!!.memoryScale - it.width) / 2.0f
                    necklaceSuggestRect.top = 3000 * view.canvasModel!!.memoryScale - it.height
                    necklaceSuggestRect.right = (Constants.CLOTH_BODY_RECT.width() * view.canvasModel!!.memoryScale + it.width) / 2.0f
                    necklaceSuggestRect.bottom = (3000f * view.canvasModel!!.memoryScale)
                    val scaleNecklaceRect = necklaceSuggestRect.scale(0.5f)
                    if (bitmapOn != null) {
                        addBitmap(bitmapOn, it, scaleNecklaceRect)
                    }
                    if (bitmapOff != null) {
                        addBitmap(bitmapOff, it, scaleNecklaceRect)
                    }
                }

                // 高低头发强制替换
                run {
                    view.hairStyleName?.let {
                        // Strips the extension from the hair name; the name must contain a ".",
                        // since lastIndexOf gives -1 otherwise and subSequence(0, -1) throws.
                        val lastFileName = it.subSequence(0, it.lastIndexOf("."))
                        // Substring match, so the first library entry containing the stem wins. It
                        // is drawn after the bag and necklace so it lies over them.
                        val beforeFileName = ResourceManager.textureLibrary().ImageHairstyleBefore.firstOrNull { matchName -> matchName.contains(lastFileName) }
                        if (beforeFileName != null) {
                            val hairBitmap = PictureModel.textureImage(beforeFileName, TextureDirPath.imagePathByDrawCategoryType(10))
                            if (bitmapOn != null) {
                                addBitmap(bitmapOn, hairBitmap, bitmapOn.toRect())
                            }
                            if (bitmapOff != null) {
                                addBitmap(bitmapOff, hairBitmap, bitmapOff.toRect())
                            }
                        }
                    }
                }
                // 画耳环
                if (view.leftEarring != null && view.rightEarring != null) {
                    val leftEarringRect = view.leftEarring!!.toRect()
                    val rightEarringRect = view.rightEarring!!.toRect()
                    // Shifts each earring by the gap between its stored anchor and the fixed ear
                    // point, halved, plus 409.5 and the full-face padding; the whole rect is then
                    // scaled by memoryScale * 0.5.
                    leftEarringRect.offset((Constants.LEFT_EAR_RING.x - view.leftEarringPoint.x) * 0.5f + 409.5f + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE, (Constants.LEFT_EAR_RING.y - view.leftEarringPoint.y) * 0.5f)
                    rightEarringRect.offset((Constants.RIGHT_EAR_RING.x - view.rightEarringPoint.x) * 0.5f + 409.5f + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE, (Constants.RIGHT_EAR_RING.y - view.rightEarringPoint.y) * 0.5f)
                    val leftEarringScaleRect = leftEarringRect.scale(view.canvasModel!!.memoryScale * 0.5f)
                    val rightEarringScaleRect = rightEarringRect.scale(view.canvasModel!!.memoryScale * 0.5f)
                    // hairType 0 draws both earrings, 1 only the left, 2 only the right, any other
                    // value none. Both bitmaps must still be non-null to reach here.
                    when (view.canvasModel!!.hairType) {
                        0 -> {
                            if (bitmapOn != null) {
                                addBitmap(bitmapOn, view.leftEarring!!, leftEarringScaleRect)
                            }
                            if (bitmapOff != null) {
                                addBitmap(bitmapOff, view.leftEarring!!, leftEarringScaleRect)
                            }
                            if (bitmapOn != null) {
                                addBitmap(bitmapOn, view.rightEarring!!, rightEarringScaleRect)
                            }
                            if (bitmapOff != null) {
                                addBitmap(bitmapOff, view.rightEarring!!, rightEarringScaleRect)
                            }
                        }
                        1 -> {
                            if (bitmapOn != null) {
                                addBitmap(bitmapOn, view.leftEarring!!, leftEarringScaleRect)
                            }
                            if (bitmapOff != null) {
                                addBitmap(bitmapOff, view.leftEarring!!, leftEarringScaleRect)
                            }
                        }
                        2 -> {
                            if (bitmapOn != null) {
                                addBitmap(bitmapOn, view.rightEarring!!, rightEarringScaleRect)
                            }
                            if (bitmapOff != null) {
                                addBitmap(bitmapOff, view.rightEarring!!, rightEarringScaleRect)
                            }
                        }
                    }
                }
                // Example: a 1000 px wide image passes 75 to cropHeadSquare.
                bitmapOn = bitmapOn?.let { it.cropHeadSquare(it.width * 0.075f) }
                bitmapOff = bitmapOff?.let { it.cropHeadSquare(it.width * 0.075f) }
            }
            val finishBgColor: Int = if (view.canvasModel!!.pictureModel.isDiy) {
                Constants.SHARE_DIY_BG_COLOR
            } else {
                // (0..99) % 6 gives 0..5, so SHARE_BG_COLORS needs at least six entries.
                val colorIndex = (Math.random() * 100).toInt() % 6
                Constants.SHARE_BG_COLORS[colorIndex]
            }
            val bitmapOnBg = bitmapOn?.addBackgroundColor(finishBgColor)
            val bitmapOffBg = bitmapOff?.addBackgroundColor(finishBgColor)
            // 存入照片
            bitmapOnBg?.let {

                // The thumbnail is saved before the magazine overlay is drawn, so it never carries
                // it; the share image saved below does in DIY mode.
                val thumb = it.fitScale(0.5f)
                ImageUtils.save(thumb, view.canvasModel!!.pictureModel.savedThumbImagePath(), Bitmap.CompressFormat.PNG)
            }
            // The magazine frame covers both the on and off images handed to endFun.
            if (view.canvasModel!!.pictureModel.isDiy) {
                val magazineBitmap = ImageUtils.getBitmap(R.mipmap.img_magazine)
                bitmapOnBg?.let {
                    addBitmap(it, magazineBitmap, it.toRect())
                }
                bitmapOffBg?.let {
                    addBitmap(it, magazineBitmap, it.toRect())
                }
            }
            bitmapOnBg?.let {
                ImageUtils.save(it, view.canvasModel!!.pictureModel.savedShareImagePath(), Bitmap.CompressFormat.PNG)
            }
            LogE.log("saveFinishData:${System.currentTimeMillis() - start}")
            // endFun always runs on the UI thread, whichever thread ran the composition and
            // saving.
            ThreadUtils.runOnUiThread { endFun(bitmapOnBg, bitmapOffBg) }
        }

    }
}
