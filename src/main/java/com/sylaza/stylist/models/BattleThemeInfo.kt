/*
 * Describes one battle theme: a background image name, an icon image name, an optional skip flag
 * and a list of resource entries. Instance methods check that these files exist on disk, start
 * their downloads in the background, or load them as bitmaps. Each image is named by two paths:
 * one under the battle directory and one under the pkConfig assets folder. The companion object
 * builds those paths and the download URL. It also picks face, eyelash, cloth and hairstyle
 * bitmaps by the model number from getModel, which reads the switchers config and UsageData.
 */
package com.sylaza.stylist.models

import android.graphics.Bitmap
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.utils.AssetsUtils
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.addBitmap
import java.io.File
import java.io.Serializable

data class BattleThemeInfo(
    var themeName: String,
    var bg: String,
    var icon: String,
    var skip:String?,
    var resource: List<BattleResourceInfo>
): Serializable {

    /**
     * The result is true only when the bg file in "Bg", the icon file in "Preview" and every
     * resource's checkFiles all pass. With an empty resource list, only the two images count.
     * Because && short-circuits, once a check fails the remaining checkFiles calls are skipped.
     */
    fun checkResource(): Boolean {  //判断资源是否存在
        var checkResource = BattleResourceInfo.checkBattleFile(bg,"Bg") && BattleResourceInfo.checkBattleFile(icon,"Preview")
        resource.forEach {
            checkResource = checkResource && it.checkFiles()
        }
        return checkResource
    }
    /**
     * Starts background downloads into the same "Bg" and "Preview" folders that checkResource
     * inspects, then preloads each resource. It returns without waiting, so checkResource may
     * still be false right after this call.
     */
    fun preloading() {
        ResourceManager.downloadBattleThemeImgAsync(bg,"Bg")
        ResourceManager.downloadBattleThemeImgAsync(icon,"Preview")
        resource.forEach {
            it.preloading()
        }
    }
    fun previewImage(): Bitmap {
        return PictureModel.resourceImage(imagePath(icon, "Preview"), imageAssetsName(icon, "Preview"))
    }

    fun bgImage(): Bitmap {
        return PictureModel.resourceImage(imagePath(bg, "Bg"), imageAssetsName(bg, "Bg"))
    }

    /**
     * Kotlin's equals on a nullable String is null-safe, so a null skip gives false. Only the
     * exact, case-sensitive value "necklace" gives true.
     */
    fun skipNecklace():Boolean{
        return skip.equals("necklace")
    }
    companion object {
        /**
         * No separator is inserted after battleDirPath, so it must already end with one. For
         * example, imagePath("a.png", "Bg") gives battleDirPath + "Bg/a.png" where the separator
         * is "/".
         */
        fun imagePath(imageName: String, fileDir: String): String {
            return Constants.battleDirPath + fileDir + File.separator + imageName
        }

        fun imageAssetsName(imageName: String, fileDir: String): String {
            return "pkConfig" + File.separator + fileDir + File.separator + imageName
        }

        /**
         * Both bitmaps are copied as mutable ARGB_8888 so that addBitmap can draw the closed
         * eyelash over the eyebrow at 0,0. If the eyelash fails to load, the plain eyebrow is
         * returned. If the eyebrow fails to load, a RuntimeException is thrown.
         */
        fun eyeOffImage():Bitmap{
            val originalImage = AssetsUtils.getBitmapWithoutDefault(defaultEyebrowAssetName())?.copy(Bitmap.Config.ARGB_8888, true)
            val eyeLash = AssetsUtils.getBitmapWithoutDefault(noMakeupEyelashOffAssetName())?.copy(Bitmap.Config.ARGB_8888, true)
            eyeLash?.let {newBmp->
                originalImage?.let {
                    it.addBitmap(newBmp,0f,0f)
                }
            }
            return originalImage ?: throw RuntimeException("eyeOffImage is null")
        }
        /**
         * Same steps as eyeOffImage, but with the open-eyelash layer.
         */
        fun eyeOnImage():Bitmap{
            val originalImage = AssetsUtils.getBitmapWithoutDefault(defaultEyebrowAssetName())?.copy(Bitmap.Config.ARGB_8888, true)
            val eyeLash = AssetsUtils.getBitmapWithoutDefault(noMakeupEyelashOnAssetName())?.copy(Bitmap.Config.ARGB_8888, true)
            eyeLash?.let {newBmp->
                originalImage?.let {
                    it.addBitmap(newBmp,0f,0f)
                }
            }
            return originalImage ?: throw RuntimeException("eyeOnImage is null")
        }
        /**
         * Models 0, 1 and 5 use the Model0 folder, models 2 and 3 use Model2, and 4 or any other
         * value uses Model4.
         */
        fun bodyEyeOnImage(): Bitmap {
            return when (getModel()) {
                0,1->{
                    AssetsUtils.getBitmap("full_face" + File.separator + "Model0" + File.separator + "makeup_open_eyes.png")
                }
                2,3->{
                    AssetsUtils.getBitmap("full_face" + File.separator + "Model2" + File.separator + "makeup_open_eyes.png")
                }
                5->{
                    AssetsUtils.getBitmap("full_face" + File.separator + "Model0" + File.separator + "makeup_open_eyes.png")
                }
                else->{
                    AssetsUtils.getBitmap("full_face" + File.separator + "Model4" + File.separator + "makeup_open_eyes.png")
                }
            }
        }
        /**
         * Same mapping as the no-argument overload, but for an explicit number such as one from
         * BattleUserInfo.getModelNum.
         */
        fun bodyEyeOnImage(modelNum:Int): Bitmap {
            return when (modelNum) {
                0,1->{
                    AssetsUtils.getBitmap("full_face" + File.separator + "Model0" + File.separator + "makeup_open_eyes.png")
                }
                2,3->{
                    AssetsUtils.getBitmap("full_face" + File.separator + "Model2" + File.separator + "makeup_open_eyes.png")
                }
                5->{
                    AssetsUtils.getBitmap("full_face" + File.separator + "Model0" + File.separator + "makeup_open_eyes.png")
                }
                else->{
                    AssetsUtils.getBitmap("full_face" + File.separator + "Model4" + File.separator + "makeup_open_eyes.png")
                }
            }
        }

        /**
         * Uses the same model-to-folder mapping as bodyEyeOnImage, but loads the closed-eyes
         * image.
         */
        fun bodyEyeOffImage(): Bitmap {
            return when (getModel()) {
                0,1->{
                    AssetsUtils.getBitmap("full_face" + File.separator + "Model0" + File.separator + "makeup_close_eyes.png")
                }
                2,3->{
                    AssetsUtils.getBitmap("full_face" + File.separator + "Model2" + File.separator + "makeup_close_eyes.png")
                }
                5->{
                    AssetsUtils.getBitmap("full_face" + File.separator + "Model0" + File.separator + "makeup_close_eyes.png")
                }
                else->{
                    AssetsUtils.getBitmap("full_face" + File.separator + "Model4" + File.separator + "makeup_close_eyes.png")
                }
            }
        }

        fun clothImage(): Bitmap {
            return PictureModel.textureImage(clothImageAssetName(), TextureDirPath.imagePathByDrawCategoryType(13))
        }

        /**
         * For example, model 2 gives "Model2_yf.png", which is looked up in the texture directory
         * for draw category 13.
         */
        private fun clothImageAssetName(): String {
            return "Model" + getModel() + "_yf.png"
        }

        fun defaultHairStyleImage(): Bitmap {
            return PictureModel.resourceImage(defaultHairStyleImagePath(), defaultHairStyleImageAssetsName())
        }

        private fun defaultEyebrowAssetName(): String {
            return "full_face" + File.separator + "default_eyebrow.png"
        }
        /**
         * Every model other than 4 shares the Model0 eyelash.
         */
        private fun noMakeupEyelashOffAssetName(): String {
            return if (getModel() != 4) {
                "full_face" + File.separator + "Model0" + File.separator + "no_makeup_close_eyelash.png"
            } else {
                "full_face" + File.separator + "Model4" + File.separator + "no_makeup_close_eyelash.png"
            }
        }
        private fun noMakeupEyelashOnAssetName(): String {
            return if (getModel() != 4) {
                "full_face" + File.separator + "Model0" + File.separator + "no_makeup_open_eyelash.png"
            } else {
                "full_face" + File.separator + "Model4" + File.separator + "no_makeup_open_eyelash.png"
            }
        }
        /**
         * Model 3 has only a "_right" variant. Any number outside 0 to 5 falls back to the Model5
         * file.
         */
        fun defaultHairStyleImageName(): String {
            return when (getModel()) {
                0 -> "发型Model0_left_right.png"
                1 -> "发型Model1_left_right.png"
                2 -> "发型Model2_left_right.png"
                3 -> "发型Model3_right.png"
                4 -> "发型Model4_left_right.png"
                5 -> "发型Model5_left_right.png"
                else -> "发型Model5_left_right.png"
            }
        }

        /**
         * The on-disk path and the assets name below differ only in their root, and both point
         * into imageHairstyleNew.
         */
        private fun defaultHairStyleImagePath(): String {
            return Constants.texturesDirPath + "imageHairstyleNew" + File.separator + defaultHairStyleImageName()
        }

        private fun defaultHairStyleImageAssetsName(): String {
            return "textures" + File.separator + "imageHairstyleNew" + File.separator + defaultHairStyleImageName()
        }
        /**
         * The result is UsageData's current model only while enableSelectModel1 is on. In every
         * other case it stays 0.
         */
        fun getModel():Int{
            var modelNum = 0
            if(GiftbossManager.instance.switchersConfig.enableSelectModel1){
                modelNum = UsageData.INSTANCE.currentModel()
            }else if(GiftbossManager.instance.switchersConfig.isSupportReplaceModel1){
                modelNum = 0
            }
            return modelNum
        }


        /**
         * Uses "/" rather than File.separator because the result is a URL. For example, ("a.png",
         * "Bg") gives the main path + "pkConfig/Bg/a.png".
         */
        fun battleDownloadUrl(fileName: String, foldName: String): String {
            return Constants.appURLMainPath()+"pkConfig/"+foldName+"/"+fileName
        }
    }
}
