/*
 * Loads an image through PictureModel.resourceImage from a file path and asset name and hands it
 * to endFun, only while the game view is at least created and its current zone matches the given
 * draw category type.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.models.PictureModel

/**
 * resolve Texture Image If current
 */
internal fun resolveTextureImageIfCurrent(
    gameView: GameView,
    currentDrawCategoryType: Int,
    endFun: (Bitmap) -> Unit,
    filePath: String,
    assetsName: String,
) {
    if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        val currentZoneModel = gameView.currentZoneModel
        if (currentZoneModel != null && currentZoneModel.drawCategoryType == currentDrawCategoryType) {
            // The image is read only after both checks pass, so nothing is loaded when the zone no
            // longer matches.
            val image = PictureModel.resourceImage(filePath, assetsName)
            endFun(image)
        }
    }
}
