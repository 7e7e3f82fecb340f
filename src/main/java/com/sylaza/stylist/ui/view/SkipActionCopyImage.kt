/*
 * Builds a glitter overlay from a zone's copied base image: the image is scaled to the zone's mask
 * rectangle, and its pixels are handed to the game view on the main thread.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.ZoneModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SkipActionCopyImage(
    private val gameView: BaseGameView,
    private val tempZoneModel: ZoneModel,
    private val model: CanvasModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val rect = gameView.maskRect(tempZoneModel.zoneMaskCategoryType)
        model.createCopyBaseImage(tempZoneModel)
        // If createCopyBaseImage leaves copyBaseImage null, nothing is launched.
        tempZoneModel.copyBaseImage?.let { bitmap ->
            val bitmap = Bitmap.createScaledBitmap(
                bitmap,
                rect.width().toInt(),
                rect.height().toInt(),
                true
            )
            // toInt truncates the rect size: a 120.7 by 80.2 rect gives a 120x80 bitmap, so 9600
            // row-major ARGB ints.
            val colors = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(colors, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            scope.launch(Dispatchers.Main) {
                gameView.addGlitterStars(colors, rect)
            }
        }
    }
}
