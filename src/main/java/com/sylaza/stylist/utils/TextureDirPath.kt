/*
 * Names the local texture folders and maps integer codes to them. Draw modes and draw categories
 * are separate code sets: mode 8 selects the small-image folder and every other mode selects the
 * big one, while categories pick per-type folders.
 */
package com.sylaza.stylist.utils

object TextureDirPath {
    const val imageBig = "imageBig"
    const val imageSmall = "imageSmall"
    const val imageLipsgg = "imageLipsgg"
    const val imageEarring = "imageEarrings"
    const val imageNecklace = "imageNecklace"
    const val imageCloth = "imageCloth"

    const val imageHairstyle = "imageHairstyleNew"
    const val imageMT = "imageMT"
    const val imageZSW = "imageZSW"
    const val imageEyeLash = "imageEyeLash"
    const val DiyEyesPreview = "diyEyesPreview"
    const val DiyLipsPreview = "diyLipsPreview"
    const val imageLipsggPreview = "imageLipsggPreview"
    const val imageShapePreview = "imageShapePreview"
    const val imageEyeLashPreview = "imageEyeLashPreview"
    const val imageLensPreview = "imageLensPreview"
    const val imageHairPreview = "imageHairPreview"
    const val imageClothPreview = "imageClothPreview"
    const val imageDecorsPreview = "imageDecorsPreview"

    fun imagePathByDrawMode(drawModel: Int): String {
        return when (drawModel) {
            7 -> imageBig
            8 -> imageSmall
            else -> imageBig
        }
    }

    fun imagePathForLipsGG(): String {
        return imageLipsgg
    }

    /**
     * Categories 5, 6 and 9 to 13 have their own folders; any other code, 0 or negative included,
     * falls back to the decors preview folder.
     */
    fun imagePathByDrawCategoryType(drawCategoryType: Int): String {
        return when (drawCategoryType) {
            9 -> imageEyeLash
            10 -> imageHairstyle
            11 -> imageEarring
            12 -> imageNecklace
            13 -> imageCloth
            5 -> imageZSW
            6 -> imageMT
            else -> imageDecorsPreview
        }
    }

    fun previewPathForLipsGG(): String {
        return imageLipsggPreview
    }

    /**
     * Fewer categories have preview folders than full-image folders: 11 and 12 fall to the decors
     * preview, and 5 and 9 return the same folder as imagePathByDrawCategoryType.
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
