/*
 * Holds a second set of path strings keyed by the same category codes as TextureDirPath, so each
 * code resolves to both a folder name there and a path here.
 */
package com.sylaza.stylist.utils

object TextureDownloadPath {
    /**
     * Earrings and necklaces share one value, so codes 11 and 12 resolve to the same path.
     */
    const val imageEarring = "decors"
    const val imageNecklace = "decors"

    const val imageMT = "lens"
    const val imageCloth = "cloth"
    const val imageZSW = "zsw"
    const val imageEyeLash = "jiemao"    //睫毛
    const val imageLensPreview = "lens/lens_preview"
    const val imageHairPreview = "hairstyle/hairstyle_preview"
    const val imageClothPreview = "cloth/cloth_preview"
    const val imageDecorsPreview = "decors/decors_preview"

    const val imageHairstyle = "hairstyle_new"

    fun imagePathByDrawCategoryType(drawCategoryType: Int): String {
        return when (drawCategoryType) {
            9 -> imageEyeLash
            10 -> imageHairstyle
            11 -> imageEarring
            12 -> imageNecklace
            13 -> imageCloth
            5 -> imageZSW
            6 -> imageMT
            else -> TextureDirPath.imageDecorsPreview
        }
    }

    /**
     * Codes 5 and 9 return the same values as imagePathByDrawCategoryType, while 11 and 12 share
     * the decors preview path.
     */
    fun previewPathByDrawCategoryType(drawCategoryType: Int): String {
        return when (drawCategoryType) {
            5 -> imageZSW
            6 -> imageLensPreview
            9 -> imageEyeLash
            10 -> imageHairPreview
            13 -> imageClothPreview
            else -> imageDecorsPreview
        }
    }
}
