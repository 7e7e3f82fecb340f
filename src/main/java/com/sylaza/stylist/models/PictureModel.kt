/*
 * PictureModel describes one downloadable look, keyed by metaId, and builds every asset name,
 * local file path and download URL its resources need. Most builders come in pairs: an
 * "AssetsName" form relative to the bundled assets, and a "Path" form under a local directory from
 * Constants. resourceImage and textureImage read the local file first and fall back to assets.
 * Each method that reads modelNum runs checkModel first, and checkModel may overwrite it from
 * remote switcher config, so reading a path can change the model. The skip string turns variants
 * on by substring match, and isDiy switches the per-look folders from the zip tree to the diy/eye
 * tree.
 */
package com.sylaza.stylist.models

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF

import com.blankj.utilcode.util.FileUtils
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.utils.AssetsUtils
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.crop

import java.io.File
import java.io.Serializable

/**
 * Every field is a var in the primary constructor, so the generated equals and hashCode include
 * modelNum. Any call that runs checkModel can therefore change equality and the hash.
 * androidVersion, unLockTool, day, zgf and heartCount are only stored and printed here.
 */
data class PictureModel constructor(

    var metaId: String,
    var zipName: String,
    var heartCount: Int,

    var skip: String? = null,
    var unLockTool: String? = null,

    var day: Int = 1,

    var modelNum: Int,

    var zgf: Boolean = false,

    var androidVersion: Int,

    var isDiy: Boolean
) : Serializable {

    /**
     * Returns the closed-eyes background. When skip contains "face", it loads a shared makeup
     * image and crops it; otherwise it loads the per-model no-makeup image uncropped. Example:
     * modelNum 3 with "face" gives Model2/makeup_close_eyes.png, cropped; without "face" it gives
     * Model3/no_makeup_close_eyes.png.
     */
    fun bgEyeOffImageBitmap(): Bitmap {
        // modelNum must be settled before the file name is chosen, because checkModel can replace
        // it.
        checkModel()
        val result: Bitmap
        if (skipFdy()) {
            val imageName = when (modelNum) {
                // Models 0, 1 and 5 share the Model0 makeup art, 2 and 3 share Model2, and every
                // other value, including 4 and negatives, uses Model4.
                0, 1, 5 -> {
                    "full_face" + File.separator + "Model0" + File.separator + "makeup_close_eyes.png"
                }
                2, 3 -> {
                    "full_face" + File.separator + "Model2" + File.separator + "makeup_close_eyes.png"
                }
                else -> {
                    "full_face" + File.separator + "Model4" + File.separator + "makeup_close_eyes.png"
                }
            }

            val bgBitmap = AssetsUtils.getBitmapWithoutDefault(imageName)
            // A missing asset throws, with metaId and path in the message, instead of returning
            // null.
            bgBitmap ?: throw RuntimeException("$metaId $imageName is null")

            // Copying the constant means the offset below shifts only this local rect and not
            // Constants.HAIR_RECT itself.
            val rect = RectF(Constants.HAIR_RECT)
            // The crop window slides horizontally by the full-face padding; its vertical position
            // is unchanged.
            rect.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE, 0f)
            result = bgBitmap.crop(rect)
        } else {
            // There is no Model5 folder for the no-makeup art, so model 5 borrows Model1. Other
            // numbers are used directly in the folder name.
            val imageName = if (modelNum == 5) {
                "full_face" + File.separator + "Model1" + File.separator + "no_makeup_close_eyes.png"
            } else {
                "full_face" + File.separator + "Model" + modelNum + File.separator + "no_makeup_close_eyes.png"
            }

            val bgBitmap = AssetsUtils.getBitmapWithoutDefault(imageName)
            bgBitmap ?: throw RuntimeException("$metaId $imageName is null")

            result = bgBitmap
        }

        return result
    }

    /**
     * Open-eyes twin of bgEyeOffImageBitmap with the same model mapping, crop and fallback. Change
     * both together so the open and closed frames stay aligned.
     */
    fun bgEyeOnImageBitmap(): Bitmap {
        checkModel()
        val result: Bitmap
        if (skipFdy()) {
            val imageName = when (modelNum) {
                0, 1, 5 -> {
                    "full_face" + File.separator + "Model0" + File.separator + "makeup_open_eyes.png"
                }
                2, 3 -> {
                    "full_face" + File.separator + "Model2" + File.separator + "makeup_open_eyes.png"
                }
                else -> {
                    "full_face" + File.separator + "Model4" + File.separator + "makeup_open_eyes.png"
                }
            }

            val bgBitmap = AssetsUtils.getBitmapWithoutDefault(imageName)
            bgBitmap ?: throw RuntimeException("$metaId $imageName is null")

            val rect = RectF(Constants.HAIR_RECT)
            rect.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE, 0f)

            result = bgBitmap.crop(rect)
        } else {
            val imageName = if (modelNum == 5) {
                "full_face" + File.separator + "Model1" + File.separator + "no_makeup_open_eyes.png"
            } else {
                "full_face" + File.separator + "Model" + modelNum + File.separator + "no_makeup_open_eyes.png"
            }

            val bgBitmap = AssetsUtils.getBitmapWithoutDefault(imageName)
            bgBitmap ?: throw RuntimeException("$metaId $imageName is null")
            result = bgBitmap
        }

        return result
    }

    /**
     * The config flags are read again on every call, so the result follows the current switcher
     * state. If model selection is on, the user's current model wins. If replacement is
     * unsupported, modelNum is forced to 0. Otherwise the constructor value is kept.
     */
    fun checkModel() {
        if (GiftbossManager.instance.switchersConfig.enableSelectModel1) {
            // 开启模型选择
            modelNum = UsageData.INSTANCE.currentModel()
        } else if (!GiftbossManager.instance.switchersConfig.isSupportReplaceModel1) {
            modelNum = 0
        }
    }

    /**
     * Uses the same grouping as the makeup branch of bgEyeOnImageBitmap but returns only the name,
     * without loading or cropping.
     */
    fun clothBodyEyeOnImageAssetName(): String {
        checkModel()
        return when (modelNum) {
            0, 1, 5 -> {
                ("full_face" + File.separator + "Model0" + File.separator
                        + "makeup_open_eyes" + "." + "png")
            }
            2, 3 -> {
                ("full_face" + File.separator + "Model2" + File.separator
                        + "makeup_open_eyes" + "." + "png")
            }
            else -> {
                ("full_face" + File.separator + "Model4" + File.separator
                        + "makeup_open_eyes" + "." + "png")
            }
        }
    }

    /**
     * The name has no folder and no remapping. For example, modelNum 5 gives "Model5_yf.png" and
     * modelNum 2 gives "Model2_yf.png".
     */
    fun clothImageAssetName(): String {
        checkModel()
        return ("Model" + modelNum + "_yf."
                + "png")
    }

    /**
     * checkModel runs here and again inside defaultHairStyleImageName. Both calls read the same
     * config, so they normally agree.
     */
    fun defaultHairStyleImageAssetsName(): String {
        checkModel()
        val dir = "${"textures"}${File.separator}${"imageHairstyleNew"}${File.separator}"
        return "${dir}${defaultHairStyleImageName()}"
    }

    /**
     * Model 3 is the only model whose default hairstyle is a right-only image. Any value outside 0
     * to 4 falls to the Model5 file.
     */
    fun defaultHairStyleImageName(): String {
        checkModel()
        return when (this.modelNum) {
            0 -> "发型Model0_left_right.png"
            1 -> "发型Model1_left_right.png"
            2 -> "发型Model2_left_right.png"
            3 -> "发型Model3_right.png"
            4 -> "发型Model4_left_right.png"
            else -> "发型Model5_left_right.png"
        }
    }

    /**
     * Same file name as the assets form, but under Constants.texturesDirPath. That path is joined
     * with no separator, so it is expected to end with one.
     */
    fun defaultHairStyleImagePath(): String {
        checkModel()
        val dir = "${Constants.texturesDirPath}${"imageHairstyleNew"}${File.separator}"
        return "${dir}${defaultHairStyleImageName()}"
    }

    /**
     * isDiy is not checked directly; resourceAssets decides whether the folder is diy/eye/<metaId>
     * or zip/<metaId>.
     */
    fun diyLeftEyebrowAssetsName(): String {
        val dir = resourceAssets()
        return "${dir}${File.separator}${"meimaoleft"}.${"png"}"
    }

    fun diyLeftEyebrowPath(): String {
        val dir = resourcePath()
        return "${dir}${File.separator}${"meimaoleft"}.${"png"}"
    }

    /**
     * metaId is glued to the suffix without a separator. For example, metaId "a12" on a non-diy
     * look gives "zip/a12/a12left_off.png".
     */
    fun eyeOffLeftImageAssetsName(): String {
        val path = resourceAssets()
        return "${path}${File.separator}${metaId}left_off.${"png"}"
    }

    fun eyeOffLeftImagePath(): String {
        val path = resourcePath()
        return "${path}${File.separator}${metaId}left_off.${"png"}"
    }

    fun eyeOffRightImageAssetsName(): String {
        val path = resourceAssets()
        return "${path}${File.separator}${metaId}right_off.${"png"}"
    }

    fun eyeOffRightImagePath(): String {
        val path = resourcePath()
        return "${path}${File.separator}${metaId}right_off.${"png"}"
    }

    /**
     * The diy branch returns one fixed file at the root of the diy folder, shared by all diy
     * looks, instead of a per-metaId file. Only the left open eye has this branch.
     */
    fun eyeOnLeftImageAssetsName(): String {
        return if (isDiy) {
            "${DiyOption.diyResourceDirName}${File.separator}${DiyOption.diyTypeImageLeftEye}"
        } else {
            val path = resourceAssets()
            "${path}${File.separator}${metaId}left_on.${"png"}"
        }
    }

    /**
     * Local-file counterpart of eyeOnLeftImageAssetsName, built on Constants.diyDirPath for diy
     * looks.
     */
    fun eyeOnLeftImagePath(): String {
        return if (isDiy) {
            "${Constants.diyDirPath}${DiyOption.diyTypeImageLeftEye}"
        } else {
            val path = resourcePath()
            "${path}${File.separator}${metaId}left_on.${"png"}"
        }
    }

    /**
     * The svg and json builders share one stem, <folder>/<metaId>, and differ only in extension,
     * in both the assets and local forms.
     */
    fun eyeSVGAssetsName(): String {
        val path = resourceAssets()
        return "${path}${File.separator}${metaId}.${"svg"}"
    }

    fun eyeSVGJson(): String {
        val path = resourcePath()
        return "${path}${File.separator}${metaId}.${"json"}"
    }

    fun eyeSVGJsonAssetsName(): String {
        val path = resourceAssets()
        return "${path}${File.separator}${metaId}.${"json"}"
    }

    fun eyeSVGPath(): String {
        val path = resourcePath()
        return "${path}${File.separator}${metaId}.${"svg"}"
    }

    /**
     * Diy looks share one fixed left lash file, while regular looks read jiemaoleft.png from their
     * own folder. The right-lash methods have no diy branch.
     */
    fun eyelashOffLeftImageAssetsName(): String {
        return if (isDiy) {
            "${DiyOption.diyResourceDirName}${File.separator}${DiyOption.diyTypeImageLeftLash}"
        } else {
            val path = resourceAssets()
            "${path}${File.separator}${"jiemaoleft"}.${"png"}"
        }
    }

    fun eyelashOffLeftImagePath(): String {
        return if (isDiy) {
            "${Constants.diyDirPath}${DiyOption.diyTypeImageLeftLash}"
        } else {
            val path = resourcePath()
            "${path}${File.separator}${"jiemaoleft"}.${"png"}"
        }
    }

    fun eyelashOffRightImageAssetsName(): String {
        val path = resourceAssets()
        return "${path}${File.separator}${"jiemaoright"}.${"png"}"
    }

    fun eyelashOffRightImagePath(): String {
        val path = resourcePath()
        return "${path}${File.separator}${"jiemaoright"}.${"png"}"
    }

    /**
     * These makeup_primer names do not depend on metaId or modelNum; every look resolves to the
     * same file.
     */
    fun faceDirtyAssetsName(): String {
        val fileName = "black_eye_spots"
        val fileType = "png"
        return "${"makeup_primer"}${File.separator}${fileName}.${fileType}"
    }

    fun faceSVGAssetsName(): String {
        val fileName = "makeup_primer"
        val fileType = "svg"
        return "${"makeup_primer"}${File.separator}${fileName}.${fileType}"
    }

    /**
     * Folder choice matches the no-makeup background: model 5 uses Model1 and every other number
     * its own folder.
     */
    fun mtAssetsName(): String {
        checkModel()
        return if (modelNum == 5) {
            ("full_face" + File.separator + "Model1" + File.separator
                    + "mt_fsModel" + "." + "png")
        } else {
            ("full_face" + File.separator + "Model" + modelNum + File.separator
                    + "mt_fsModel" + "." + "png")
        }
    }

    fun mtSVGAssetsName(): String {
        val fileName = "colored_contacts"
        val fileType = "svg"
        return "${"makeup_primer"}${File.separator}${fileName}.${fileType}"
    }

    /**
     * Any modelNum other than 4, including 2, 3 and 5, uses the Model0 eyelash art.
     */
    fun noMakeupEyelashOffAssetName(): String {
        checkModel()
        return if (modelNum != 4) {
            "full_face" + File.separator + "Model0" + File.separator + "no_makeup_close_eyelash.png"
        } else {
            "full_face" + File.separator + "Model4" + File.separator + "no_makeup_close_eyelash.png"
        }
    }

    fun noMakeupEyelashOnAssetName(): String {
        checkModel()
        return if (modelNum != 4) {
            "full_face" + File.separator + "Model0" + File.separator + "no_makeup_open_eyelash.png"
        } else {
            "full_face" + File.separator + "Model4" + File.separator + "no_makeup_open_eyelash.png"
        }
    }

    fun originLeftEyeBrowAssetsName(): String {
        val path = resourceAssets()
        return "${path}${File.separator}${"dt0left"}.${"png"}"
    }

    fun originLeftEyeBrowPath(): String {
        val path = resourcePath()
        return "${path}${File.separator}${"dt0left"}.${"png"}"
    }

    /**
     * Reports whether the look's files are available, and deletes the local copy when it is
     * unusable. Bundled assets count as ready without touching the disk. A local folder counts as
     * ready only if it is non-empty and its metaId is not in filezipRedownload.
     */
    fun resourceReady(): Boolean {
        val resourceAssets = resourceAssets()

        return if (AssetsUtils.isFileExists(resourceAssets)) {
            true
        } else {
            val resourceDir = File(this.resourcePath())
            if (resourceDir.exists() && resourceDir.isDirectory) {
                val pictures = resourceDir.list()!!
                return if (pictures.isEmpty()) {
                    // An empty folder is removed, contents first and then the directory, so the
                    // next check starts from nothing.
                    FileUtils.deleteAllInDir(resourceDir)
                    FileUtils.delete(resourceDir)
                    false
                } else {

                    // A null filezipRedownload counts as not listed. If metaId is found there, the
                    // existing download is discarded and false is returned even though files are
                    // present.
                    val shouldRedownload = GiftbossManager.instance.switchersConfig
                        .filezipRedownload?.contains(metaId)
                        ?: false
                    if (shouldRedownload) {
                        FileUtils.deleteAllInDir(resourceDir)
                        FileUtils.delete(resourceDir)
                        return false
                    }
                    true
                }
            }
            // Reached when the path is missing or is not a directory. Both delete calls then run
            // on whatever is there, and the result is false.
            FileUtils.deleteAllInDir(resourceDir)
            FileUtils.delete(resourceDir)
            false
        }
    }

    /**
     * Saved outputs are keyed only by metaId, so a later save for the same look replaces the
     * earlier file name.
     */
    fun savedShareImagePath(): String {
        return "${Constants.savedDirPath}${metaId}_share_saved.${"png"}"
    }

    fun savedThumbImagePath(): String {
        return "${Constants.savedDirPath}${metaId}_thumb_saved.${"png"}"
    }

    /**
     * Each skip check is a plain substring test on a null-safe value. null or "" gives false. A
     * skip of "eyebrow" would also make skipEye true, and "face,lip" turns on both skipFdy and
     * skipLip.
     */
    fun skipCheek(): Boolean {
        return skip?.contains("cheek") ?: false
    }

    fun skipEye(): Boolean {
        return skip?.contains("eye") ?: false
    }

    fun skipFdy(): Boolean {
        return skip?.contains("face") ?: false
    }

    fun skipHair(): Boolean {
        return skip?.contains("hair") ?: false
    }

    fun skipJewel(): Boolean {
        return skip?.contains("jewel") ?: false
    }

    fun skipLip(): Boolean {
        return skip?.contains("lip") ?: false
    }

    fun skipMt(): Boolean {
        return skip?.contains("mt") ?: false
    }

    /**
     * An empty zipName falls back to metaId. For example, zipName "" and metaId "m1" give
     * appURLMainPath() + "filezip/m1.zip". A non-empty zipName "pack" gives
     * ".../filezip/pack.zip".
     */
    fun zipURL(): String {
        return if (zipName.isNotEmpty()) {
            Constants.appURLMainPath() + "filezip/" + this.zipName + "." + "zip"
        } else {
            Constants.appURLMainPath() + "filezip/" + metaId + "." + "zip"
        }
    }

    /**
     * Per-look folder inside the bundled assets: diy/eye/<metaId> for diy looks, zip/<metaId>
     * otherwise. It has no trailing separator, so callers add one.
     */
    private fun resourceAssets(): String {
        return if (isDiy) {
            "${DiyOption.diyResourceDirName}${File.separator}${DiyOption.diyTypeEye}${File.separator}${metaId}"
        } else {
            "${ZOption.zipResourceDirName}${File.separator}$metaId"
        }
    }

    /**
     * Local per-look folder. It joins Constants.diyDirPath or resourceDirPath with no separator,
     * so those paths are expected to end with one.
     */
    private fun resourcePath(): String {
        return if (isDiy) {
            "${Constants.diyDirPath}${DiyOption.diyTypeEye}${File.separator}${metaId}"
        } else {
            "${Constants.resourceDirPath}${metaId}"
        }
    }


    companion object {

        /**
         * These names are the folder and file segments shared by the instance builders and the
         * companion diy helpers below.
         */
        object DiyOption {
            const val diyResourceDirName = "diy"
            const val diyTypeEye = "eye"
            const val diyTypeLips = "lips"
            const val diyTypeImageLeftEye = "eyeleft_on.png"
            const val diyTypeImageLeftLash = "jiemaoleft.png"
        }

        object ZOption {
            const val zipResourceDirName = "zip"
        }

        /**
         * Places copyImageName inside diy/lips/<metaId> or diy/eye/<metaId> in the assets, chosen
         * by isLip.
         */
        fun copyDiyImageAssetsName(copyImageName: String, metaId: String, isLip: Boolean): String {
            return if (isLip) {
                ("${DiyOption.diyResourceDirName}${File.separator}${DiyOption.diyTypeLips}${File.separator}" +
                        "${metaId}${File.separator}${copyImageName}")
            } else {
                ("${DiyOption.diyResourceDirName}${File.separator}${DiyOption.diyTypeEye}${File.separator}" +
                        "${metaId}${File.separator}${copyImageName}")
            }
        }

        /**
         * Local mirror of copyDiyImageAssetsName under Constants.diyDirPath, with the same
         * lips/eye split.
         */
        fun copyDiyImagePath(copyImageName: String, metaId: String, isLip: Boolean): String {
            return if (isLip) {
                ("${Constants.diyDirPath}${DiyOption.diyTypeLips}${File.separator}" +
                        "${metaId}${File.separator}${copyImageName}")
            } else {
                ("${Constants.diyDirPath}${DiyOption.diyTypeEye}${File.separator}" +
                        "${metaId}${File.separator}${copyImageName}")
            }
        }

        /**
         * Non-diy counterpart, using the zip assets folder and the local resource directory.
         */
        fun copyImageAssetsName(copyImageName: String, metaId: String): String {
            return ("${ZOption.zipResourceDirName}${File.separator}$metaId${File.separator}$copyImageName")
        }

        fun copyImagePath(copyImageName: String, metaId: String): String {
            return ("${Constants.resourceDirPath}${metaId}${File.separator}$copyImageName")
        }

        /**
         * The preview is a jpg named after metaId inside its own folder, for example
         * diy/eye/m1/m1.jpg.
         */
        fun diyPreviewAssetsName(metaId: String, isLip: Boolean): String {
            return if (isLip) {
                ("${DiyOption.diyResourceDirName}${File.separator}${DiyOption.diyTypeLips}${File.separator}" +
                        "$metaId${File.separator}${metaId}.${"jpg"}")
            } else {
                ("${DiyOption.diyResourceDirName}${File.separator}${DiyOption.diyTypeEye}${File.separator}" +
                        "$metaId${File.separator}${metaId}.${"jpg"}")
            }
        }

        fun diyPreviewPath(metaId: String, isLip: Boolean): String {
            return if (isLip) {
                ("${Constants.diyDirPath}${DiyOption.diyTypeLips}${File.separator}" +
                        "$metaId${File.separator}${metaId}.${"jpg"}")
            } else {
                ("${Constants.diyDirPath}${DiyOption.diyTypeEye}${File.separator}" +
                        "$metaId${File.separator}${metaId}.${"jpg"}")
            }
        }

        /**
         * Remote previews and zips use separate lipsPreview/eyesPreview and lips/eyes folders
         * under appURLMainPath().
         */
        fun diyPreviewUrl(metaId: String, isLip: Boolean): String {
            return if (isLip) {
                Constants.appURLMainPath() + "diyfilepreview/lipsPreview/" + metaId + "." + "jpg"
            } else {
                Constants.appURLMainPath() + "diyfilepreview/eyesPreview/" + metaId + "." + "jpg"
            }
        }

        fun diyResourceAssetsName(metaId: String, isLip: Boolean): String {
            return if (isLip) {
                "${DiyOption.diyResourceDirName}${File.separator}${DiyOption.diyTypeLips}${File.separator}$metaId"
            } else {
                "${DiyOption.diyResourceDirName}${File.separator}${DiyOption.diyTypeEye}${File.separator}$metaId"
            }
        }

        fun diyResourcePath(metaId: String, isLip: Boolean): String {
            return if (isLip) {
                "${Constants.diyDirPath}${DiyOption.diyTypeLips}${File.separator}$metaId"
            } else {
                "${Constants.diyDirPath}${DiyOption.diyTypeEye}${File.separator}$metaId"
            }
        }

        fun diyZipUrl(metaId: String, isLip: Boolean): String {
            return if (isLip) {
                Constants.appURLMainPath() + "diyfilezip/lips/" + metaId + "." + "zip"
            } else {
                Constants.appURLMainPath() + "diyfilezip/eyes/" + metaId + "." + "zip"
            }
        }

        /**
         * Assets are checked first, so a bundled copy makes the result true without a disk lookup.
         */
        fun isResourceExists(resourcePath: String, assetsName: String): Boolean {
            return AssetsUtils.isFileExists(assetsName) || File(resourcePath).exists()
        }

        /**
         * The category type is resolved once for the assets name and once for the file path. Both
         * must give the same folder for the pair to match.
         */
        fun isTextureImageExists(imageName: String, drawCategoryType: Int): Boolean {
            val assetsPath = textureImageAssetsName(imageName,
                TextureDirPath.imagePathByDrawCategoryType(drawCategoryType))
            val filePath = textureImagePath(imageName,
                TextureDirPath.imagePathByDrawCategoryType(drawCategoryType))

            return AssetsUtils.isFileExists(assetsPath) || File(filePath).exists()
        }

        fun isTextureImageExists(imageName: String, dirPath: String): Boolean {
            val assetsPath = textureImageAssetsName(imageName, dirPath)
            val filePath = textureImagePath(imageName, dirPath)
            return AssetsUtils.isFileExists(assetsPath) || File(filePath).exists()
        }

        /**
         * Same check as isTextureImageExists, but against the preview folder for the category.
         */
        fun isTextureImagePreviewExists(imageName: String, drawCategoryType: Int): Boolean {
            val assetsPath = textureImageAssetsName(imageName,
                TextureDirPath.previewPathByDrawCategoryType(drawCategoryType))
            val filePath = textureImagePath(imageName,
                TextureDirPath.previewPathByDrawCategoryType(drawCategoryType))
            return AssetsUtils.isFileExists(assetsPath) || File(filePath).exists()
        }

        fun makeupPrimerFileAssetsName(name: String): String {
            return "${"makeup_primer"}${File.separator}$name"
        }

        /**
         * The assets form uses a literal "diy" instead of DiyOption.diyResourceDirName, and it
         * joins the file with "/" instead of File.separator.
         */
        fun mouthSVGAssetsName(mouthMetaId: String): String {
            return "${"diy"}${File.separator}${DiyOption.diyTypeLips}${File.separator}$mouthMetaId" +
                    "/$mouthMetaId.${"svg"}"
        }

        fun mouthSVGJson(mouthMetaId: String): String {
            return "${Constants.diyDirPath}${DiyOption.diyTypeLips}${File.separator}$mouthMetaId" +
                    "/$mouthMetaId.${"json"}"
        }

        fun mouthSVGJsonAssetsName(mouthMetaId: String): String {
            return "${"diy"}${File.separator}${DiyOption.diyTypeLips}${File.separator}$mouthMetaId" +
                    "/$mouthMetaId.${"json"}"
        }

        fun mouthSVGPath(mouthMetaId: String): String {
            return "${Constants.diyDirPath}${DiyOption.diyTypeLips}${File.separator}$mouthMetaId" +
                    "/$mouthMetaId.${"svg"}"
        }

        /**
         * The lookup order is the reverse of isResourceExists: a local file wins over the bundled
         * asset. If the file exists but cannot be decoded, decodeFile returns null and the !!
         * throws.
         */
        fun resourceImage(resourcePath: String, assetsName: String): Bitmap {

            return if (File(resourcePath).exists()) {
                BitmapFactory.decodeFile(resourcePath)!!
            } else {
                AssetsUtils.getBitmap(assetsName)
            }
        }

        fun shadowImageAssetsName(name: String): String {
            return "${"diy"}${File.separator}${name}.${"png"}"
        }

        fun shapeImageAssetName(name: String): String {
            return "${Constants.shapeDirPath}${name}.${"png"}"
        }

        fun shapeSVGAssetName(): String {
            return "${Constants.shapeDirPath}${"shape"}.${"svg"}"
        }

        /**
         * The folder comes from the draw mode, not the category type used by isTextureImageExists.
         * A mode and a category that map to different folders will disagree.
         */
        fun textureImage(imageName: String, drawModel: Int): Bitmap {

            return resourceImage(textureImagePath(imageName, TextureDirPath.imagePathByDrawMode(drawModel)),
                textureImageAssetsName(imageName, TextureDirPath.imagePathByDrawMode(drawModel)))
        }

        fun textureImage(imageName: String, dirPath: String): Bitmap {

            return resourceImage(textureImagePath(imageName, dirPath),
                textureImageAssetsName(imageName, dirPath))
        }

        fun textureImageAssetsName(imageName: String, fileDir: String): String {
            return "${"textures"}${File.separator}${fileDir}${File.separator}$imageName"
        }

        fun textureImagePath(imageName: String, fileDir: String): String {
            return ("${Constants.texturesDirPath}${fileDir}${File.separator}$imageName")
        }

        /**
         * Builds a diy look positionally: empty zipName, skip and unLockTool, day -1, modelNum 0,
         * zgf false, androidVersion 0, isDiy true. A heartCount of 0 or less is replaced by
         * CustomUtils.randomDiyCount().
         */
        fun diyPictureModel(metaId: String, heartCount: Int = 0): PictureModel {
            return if (heartCount > 0) {
                PictureModel(metaId, "", heartCount, "", "",
                    -1, 0, false, 0, true)
            } else {
                PictureModel(metaId, "", CustomUtils.randomDiyCount(), "", "",
                    -1, 0, false, 0, true)
            }
        }
    }

    /**
     * Lists the same ten fields in constructor order, matching the generated data class form.
     */
    override fun toString(): String {
        return "PictureModel(metaId=$metaId, zipName=$zipName, heartCount=$heartCount, skip=$skip, " +
                "unLockTool=$unLockTool, day=$day, modelNum=$modelNum, zgf=$zgf, androidVersion=$androidVersion, " +
                "isDiy=$isDiy)"
    }
}
