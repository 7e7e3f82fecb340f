/*
 * Describes the six outfit pieces picked for a battle and maps each one to the image files it
 * needs. checkFiles tests that whole file set and preloading starts async downloads of the same
 * set. Both methods also look up, in ResourceManager's texture library, a matching "before"
 * hairstyle image and, for a right earring, its left counterpart. A file counts as present when it
 * is bundled in the app assets or exists on disk with a nonzero length.
 */
package com.sylaza.stylist.models

import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.utils.AssetsUtils
import java.io.File
import java.io.Serializable

/**
 * Serializable so it can be passed whole between components; only the necklace may be null.
 */
data class BattleResourceInfo(
    var eyemakeup: BattleMaterialInfo,
    var lipsmakeup: BattleMaterialInfo,
    var hairstyle: BattleMaterialInfo,
    var clothes: BattleMaterialInfo,
    var earrings: BattleMaterialInfo,
    var necklaces: BattleMaterialInfo?
) : Serializable {

    /**
     * Returns true only if every required image is present; any single miss makes the result
     * false.
     */
    fun checkFiles(): Boolean {
        var noMiss = true

        eyemakeup.apply {
            // This plain assignment overwrites the initial true, so the eye makeup check must stay
            // first. Each later step chains with noMiss &&, so once a check fails the remaining
            // checks are skipped.
            noMiss = checkBattleFile("${name}_preview.png", "ResourceImg")
                    && checkBattleFile("${name}on.png", "ResourceImg")
                    && checkBattleFile("${name}off.png", "ResourceImg")
        }

        lipsmakeup.apply {
            noMiss = noMiss && checkBattleFile("${name}_preview.png", "ResourceImg")
                    && checkBattleFile("$name.png", "ResourceImg")
        }

        hairstyle.apply {
            noMiss = noMiss && checkTextureFile("${name}_preview.png", "imageHairPreview")
                    && checkTextureFile("$name.png", "imageHairstyleNew")
        }

        // Uses the first "before" hairstyle entry whose name contains the hairstyle name. That
        // entry is passed as it stands, with no ".png" added. If no entry matches, nothing is
        // checked.
        ResourceManager.textureLibrary().imageHairstyleBefore.find { it.contains(hairstyle.name) }?.let {
            noMiss = noMiss && checkTextureFile(it, "imageHairstyleNew")
        }

        clothes.apply {
            noMiss = noMiss && checkTextureFile("${name}_preview.png", "imageClothPreview")
                    && checkTextureFile("$name.png", "imageCloth")
        }

        earrings.apply {
            noMiss = noMiss && checkTextureFile("${name}_preview.png", "imageDecorsPreview")
                    && checkTextureFile("$name.png", "imageEarrings")
        }

        // A right earring also needs its matching left one
        if (earrings.name.contains("right")) {
            // For an earring named "star_right", the prefix before "right" is "star_", so the
            // first entry containing "left" that starts with "star_" (say "star_left") is checked
            // as "star_left.png".
            ResourceManager.textureLibrary().imageEarring.filter { it.contains("left") }
                .find { it.startsWith(earrings.name.subSequence(0, earrings.name.indexOf("right"))) }?.let {
                    noMiss = noMiss && checkTextureFile("$it.png", "imageEarrings")
                }
        }

        // A null necklace adds no requirement.
        necklaces?.apply {
            noMiss = noMiss && checkTextureFile("${name}_preview.png", "imageDecorsPreview")
                    && checkTextureFile("$name.png", "imageNecklace")
        }

        return noMiss
    }

    /**
     * Only starts the downloads and returns without waiting for them or checking their results, so
     * checkFiles can still return false right after this call.
     */
    fun preloading() {
        eyemakeup.apply {
            ResourceManager.downloadBattleThemeImgAsync("${name}_preview.png", "ResourceImg")
            ResourceManager.downloadBattleThemeImgAsync("${name}on.png", "ResourceImg")
            ResourceManager.downloadBattleThemeImgAsync("${name}off.png", "ResourceImg")
        }

        lipsmakeup.apply {
            ResourceManager.downloadBattleThemeImgAsync("${name}_preview.png", "ResourceImg")
            ResourceManager.downloadBattleThemeImgAsync("$name.png", "ResourceImg")
        }

        hairstyle.apply {
            ResourceManager.downloadTextureImageAsync("${name}_preview.png", "imageHairPreview")
            ResourceManager.downloadTextureImageAsync("$name.png", "imageHairstyleNew")
        }

        ResourceManager.textureLibrary().imageHairstyleBefore.find { it.contains(hairstyle.name) }?.let {
            ResourceManager.downloadTextureImageAsync(it, "imageHairstyleNew")
        }

        clothes.apply {
            ResourceManager.downloadTextureImageAsync("${name}_preview.png", "imageClothPreview")
            ResourceManager.downloadTextureImageAsync("$name.png", "imageCloth")
        }

        earrings.apply {
            ResourceManager.downloadTextureImageAsync("${name}_preview.png", "imageDecorsPreview")
            ResourceManager.downloadTextureImageAsync("$name.png", "imageEarrings")
        }

        // A right earring also needs its matching left one
        if (earrings.name.contains("right")) {
            ResourceManager.textureLibrary().imageEarring.filter { it.contains("left") }
                .find { it.startsWith(earrings.name.subSequence(0, earrings.name.indexOf("right"))) }?.let {
                    ResourceManager.downloadTextureImageAsync("$it.png", "imageEarrings")
                }
        }

        necklaces?.apply {
            ResourceManager.downloadTextureImageAsync("${name}_preview.png", "imageDecorsPreview")
            ResourceManager.downloadTextureImageAsync("$name.png", "imageNecklace")
        }
    }

    companion object {
        /**
         * Bundled assets are checked first. A file on disk with zero length counts as missing.
         */
        fun checkBattleFile(fileName: String, foldName: String): Boolean {
            if (AssetsUtils.isFileExists(BattleThemeInfo.imageAssetsName(fileName, foldName))) return true

            val filePath = BattleThemeInfo.imagePath(fileName, foldName)
            val file = File(filePath)
            if (file.exists() && file.length()>0)
                return true
            return false
        }

        /**
         * Uses the same rule as checkBattleFile, but looks in the texture asset names and texture
         * paths from PictureModel.
         */
        fun checkTextureFile(fileName: String, foldName: String): Boolean {
            if (AssetsUtils.isFileExists(PictureModel.textureImageAssetsName(fileName, foldName))) return true

            val filePath = PictureModel.textureImagePath(fileName, foldName)
            val file = File(filePath)
            if (file.exists() && file.length()>0)
                return true
            return false
        }
    }
}
