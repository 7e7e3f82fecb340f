/*
 * Holds the coloring state of one zone: a base bitmap, its pixels read into row-major arrays, a
 * per-pixel paint counter and the chosen tool and colors. baseImage() loads the bitmap from a file
 * path or an asset name, and copyBitmap can store it in copyBaseImage. preparePaint() then sizes
 * basePixels, paintedPixels and pixelStatusArray to width*height, shrinking very large images.
 * resetPaint() rebuilds paintedPixels from the counters and refreshes powderColor, and release()
 * drops all buffers, including those of realZone.
 */
package com.sylaza.stylist.models

import android.graphics.Bitmap
import android.graphics.Color
import com.blankj.utilcode.util.ColorUtils
import com.caverock.androidsvg.SVG
import com.sylaza.stylist.ui.view.ToolImageHelper
import com.sylaza.stylist.utils.AssetsUtils
import com.sylaza.stylist.utils.fitScale
import com.sylaza.stylist.utils.flip
import java.io.File
import java.io.Serializable

open class ZoneModel : Serializable {
    var copyBaseImage: Bitmap? = null
    /**
     * Cumulative downscale factor: preparePaint() halves it each time it shrinks the bitmap, and
     * resetPaint() applies it to the current copyBaseImage.
     */
    var copyBaseScale = 1f
    var copyBaseImageName: String? = null
    var zoneIndex = 0
    var stepIndex = 0
    var subStepIndex = 0
    var id: String? = null
    var metaId: String? = null
    /**
     * Released together with this zone in release().
     */
    var realZone: ZoneModel? = null

    var drawCategoryType = 0 // 色阶类型
    var zoneMaskCategoryType = -1 // 涂色所依赖的底板类型
    var imageWidth = 0 // 底图宽
    var imageHeight = 0 // 底图高
    var basePixels: IntArray? = null // 底图像素数据 -- 透明 未涂色
    var paintedPixels: IntArray? = null // 涂色完成前的像素数据
    var pathElement: SVG.SvgElement? = null  // svg点元素
    var toolName: String? = null // 当前选择的画笔
    var lipStickColor: String? = null // 唇妆的色阶颜色
    var lipStickColorBitmap: Bitmap? = null // 唇妆的色阶
    var powderColor = 0 // 面妆当前的颜色
    var isLipHighLight = false // 是否是高光
    /**
     * Picks the branch in resetPowderColor(): 5 to 8 read a color from customDrawModel, and any
     * other value gives a fixed default.
     */
    var customMode = 0
    var customDrawModel: CustomDrawModel? = null
    var isSparkly = false // 是否是闪片
    var customSelectShapeIndex = 0 // 自定义选择的形状
    var isDiy = false // 是否是diy上色
    var customModeSelectIndex = 0 //自定义区域选择的色阶
    var pixelStatusArray: ByteArray? = null // 已涂色的像素数据
    var pixelFinishedCount: Int = 0 // 像素涂色完成的个数
    var pixelTotalCount: Int = 0 // 像素涂色的总量

    /**
     * 初始化区域涂色的底图数据
     */
    fun preparePaint() {
        // Does nothing when no bitmap is set. Each index i in the three arrays is pixel (i %
        // imageWidth, i / imageWidth).
        copyBaseImage?.let { bitmap ->
            imageWidth = bitmap.width
            imageHeight = bitmap.height
            val length = imageWidth * imageHeight
            basePixels = IntArray(length)
            paintedPixels = IntArray(length)
            pixelStatusArray = ByteArray(length)
            bitmap.getPixels(
                basePixels,
                0,
                imageWidth,
                0,
                0,
                imageWidth,
                imageHeight
            )
            // Only pixels whose whole ARGB value is 0 are left out, so a transparent pixel
            // carrying color bits still counts as paintable.
            basePixels?.forEachIndexed { _: Int, color: Int ->
                if (color != 0) {
                    pixelTotalCount += 1
                }
            }
            // 特大尺寸的底图缩小一半后重新初始化
            if (pixelTotalCount > 500_000) {
                copyBaseScale *= 0.5f
                copyBaseImage = bitmap.fitScale(0.5f)
                // Cleared so the recursive call reallocates them at the smaller size, with
                // counters starting from zero.
                basePixels = null
                paintedPixels = null
                pixelStatusArray = null
                pixelFinishedCount = 0
                pixelTotalCount = 0
                preparePaint()
            }
        }
    }

    open fun release() {
        copyBaseImage = null
        lipStickColorBitmap = null
        basePixels = null
        paintedPixels = null
        pixelStatusArray = null
        pixelFinishedCount = 0
        pixelTotalCount = 0
        realZone?.release()
    }

    /**
     * Unlike preparePaint(), keeps any existing paintedPixels and pixelStatusArray, so paint
     * progress survives a rebuild. Their length must still match the bitmap's width*height.
     */
    fun resetPaint() {
        // Re-applies the stored scale, so the bitmap in copyBaseImage must be at the size the
        // scale was taken from, or it is shrunk again.
        copyBaseImage = if (copyBaseScale != 1f) {
            copyBaseImage?.fitScale(copyBaseScale)
        } else {
            copyBaseImage
        }
        copyBaseImage?.let { bitmap ->
            imageWidth = bitmap.width
            imageHeight = bitmap.height
            val length = imageWidth * imageHeight
            basePixels = IntArray(length)
            if (paintedPixels == null) {
                paintedPixels = IntArray(length)
            }
            if (pixelStatusArray == null) {
                pixelStatusArray = ByteArray(length)
            }
            bitmap.getPixels(
                basePixels,
                0,
                imageWidth,
                0,
                0,
                imageWidth,
                imageHeight
            )
            // Reset here, because the counting loop below only adds.
            pixelTotalCount = 0
            basePixels?.forEachIndexed { _: Int, color: Int ->
                if (color != 0) {
                    pixelTotalCount += 1
                }
            }
            // 涂色次数达到该值时像素完全显示，否则按比例设置透明度
            val maxPaintLevel = if (drawCategoryType != 103) {
                if (pixelTotalCount > 300_000) 2 else 6
            } else 2
            val maxPaintLevel2 = if (drawCategoryType == 3) 1 else maxPaintLevel
            // Pixels with status 0 leave paintedPixels unchanged. For example, alpha 255, status 3
            // and level 6 give 255*3/6 = 127 by integer division.
            basePixels?.forEachIndexed { index, color ->
                if (color != 0) {
                    val status = pixelStatusArray!![index]
                    if (status >= maxPaintLevel2) {
                        paintedPixels!![index] = color
                    } else if (status > 0) {
                        paintedPixels!![index] =
                            ColorUtils.setAlphaComponent(
                                color,
                                Color.alpha(color) * status / maxPaintLevel2
                            )
                    }
                }
            }
        }
        // Runs even when copyBaseImage is null.
        resetPowderColor()
    }

    fun resetPowderColor() {
        // Leaves powderColor unchanged when customDrawModel is null or the selected entry is
        // missing.
        customDrawModel?.let {model->
            when(customMode) {
                5->{
                    val colorModel = model.zoneValue.tintColor?.get(customModeSelectIndex)?.colorName
                    if(colorModel!=null){
                        powderColor = ToolImageHelper.parseColor(colorModel)
                    }
                }
                6->{
                    model.zoneValue.jianBian?.get(customModeSelectIndex)?.let {
                        // Uses the first stop of the selected gradient. first() throws if its
                        // color list is empty.
                        powderColor = ToolImageHelper.parseColor(it.colors.first().color)
                    }
                }
                7->{
                    model.zoneValue.imageSmall?.get(customModeSelectIndex)?.colorName?.let {
                        // Takes the text between the last '_' and the last '.' of the image name,
                        // e.g. "shade_ff8800.png" gives "ff8800". A name with no '.' makes
                        // substring throw.
                        powderColor = ToolImageHelper.parseColor(it.substring(0,it.lastIndexOf(".")).split("_").last())
                    }
                }
                8->{
                    model.zoneValue.imageSmall?.get(customModeSelectIndex)?.colorName?.let {
                        // Same parsing as mode 7.
                        powderColor = ToolImageHelper.parseColor(it.substring(0,it.lastIndexOf(".")).split("_").last())
                    }
                }
                else->{
                    powderColor = ToolImageHelper.parseColor("442111")
                }
            }
        }
    }

    /**
     * Alias for copyBaseImage. Setting it does not refill the pixel arrays; preparePaint() or
     * resetPaint() must be called for that.
     */
    var copyBitmap: Bitmap?
        get() = copyBaseImage
        set(bitmap) {
            copyBaseImage = bitmap
        }

    /**
     * Sets the color-level type that resetPaint() uses to choose its paint level, and the mask
     * type.
     */
    fun init(drawCategoryType: Int, zoneMaskCategoryType: Int) {
        this.drawCategoryType = drawCategoryType
        this.zoneMaskCategoryType = zoneMaskCategoryType
    }

    /**
     * metaId must be non-null on every path, and copyBaseImageName must be non-null unless
     * drawCategoryType is -1, or the !! throws.
     */
    fun baseImage(): Bitmap {
        // With no image name and type -1, the default "dt0left.png" is loaded and returned through
        // flip().
        if (copyBaseImageName == null && drawCategoryType == -1) {
            val copyImagePath = if (isDiy) {
                PictureModel.copyDiyImagePath("dt0left.png", metaId!!, false)
            } else {
                PictureModel.copyImagePath("dt0left.png", metaId!!)
            }
            val copyImageAssetsName = if (isDiy) {
                PictureModel.copyDiyImageAssetsName("dt0left.png", metaId!!, false)
            } else {
                PictureModel.copyImageAssetsName("dt0left.png", metaId!!)
            }
            return PictureModel.resourceImage(
                copyImagePath,
                copyImageAssetsName
            ).flip()
        } else {
            val copyImagePath = if (isDiy) {
                PictureModel.copyDiyImagePath(
                    copyBaseImageName!!,
                    metaId!!,
                    drawCategoryType == 4
                )
            } else {
                PictureModel.copyImagePath(
                    copyBaseImageName!!,
                    metaId!!
                )
            }
            // Falls back to the name with ".png" appended when the plain path is not an existing
            // file; the asset name below is treated the same way.
            var copyImagePath1 =
                if (!File(copyImagePath).exists()) "$copyImagePath.png" else copyImagePath
            val copyImageAssetsName = if (isDiy) {
                PictureModel.copyDiyImageAssetsName(
                    copyBaseImageName!!,
                    metaId!!,
                    drawCategoryType == 4
                )
            } else {
                PictureModel.copyImageAssetsName(
                    copyBaseImageName!!,
                    metaId!!
                )
            }
            var copyImageAssetsName1 =
                if (!AssetsUtils.isFileExists(copyImageAssetsName)) "$copyImageAssetsName.png" else copyImageAssetsName
            // A found resource is returned as is; only the fallback below is flipped.
            if (PictureModel.isResourceExists(copyImagePath1, copyImageAssetsName1)) {
                return PictureModel.resourceImage(copyImagePath1, copyImageAssetsName1)
            } else {
                // Drops the last character and swaps "right" for "left", e.g. "lash_right1"
                // becomes "lash_left". That left image is then loaded and returned through flip().
                val subName =
                    copyBaseImageName!!.substring(0, copyBaseImageName!!.length - 1)
                        .replace("right", "left")
                val subPath = if (isDiy) {
                    PictureModel.copyDiyImagePath(subName, metaId!!, drawCategoryType == 4)
                } else {
                    PictureModel.copyImagePath(subName, metaId!!)
                }
                copyImagePath1 = if (!File(subPath).exists()) "$subPath.png" else subPath

                val subAssetsName = if (isDiy) {
                    PictureModel.copyDiyImageAssetsName(
                        copyBaseImageName!!.substring(
                            0,
                            copyBaseImageName!!.length - 1
                        ).replace("right", "left"),
                        metaId!!,
                        drawCategoryType == 4
                    )
                } else {
                    PictureModel.copyImageAssetsName(
                        copyBaseImageName!!.substring(
                            0,
                            copyBaseImageName!!.length - 1
                        ).replace("right", "left"),
                        metaId!!
                    )
                }
                copyImageAssetsName1 =
                    if (!AssetsUtils.isFileExists(subAssetsName)) "$subAssetsName.png" else subAssetsName
                return PictureModel.resourceImage(
                    copyImagePath1,
                    copyImageAssetsName1
                ).flip()
            }
        }
    }
}
