/*
 * Makes a copy of a zone's base image and scales it to the zone's mask bounds. It reads the pixels
 * on the calling coroutine, then hands the pixel array and bounds to addGlitterStars on the main
 * dispatcher.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.ZoneModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SkipActionCopyBlock(
    private val view: BaseGameView,
    private val tempZoneModel: ZoneModel,
    private val model: CanvasModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        p1: CoroutineScope
    ) {
        with(view) {
            val bound = maskRect(tempZoneModel.zoneMaskCategoryType)
            model.createCopyBaseImage(tempZoneModel)

            // If copyBaseImage is still null after the copy step, no stars are added.
            tempZoneModel.copyBaseImage?.run {
                // The bounds are truncated to Int, so a 120.7 x 80.2 rect gives a 120 x 80 bitmap.
                // A side under 1 px becomes zero, which createScaledBitmap rejects.
                val resizeBaseImage =
                    Bitmap.createScaledBitmap(
                        this,
                        bound.width().toInt(),
                        bound.height().toInt(),
                        true
                    )

                // The array holds one Int per pixel, row by row with stride equal to width, so
                // index y * width + x is pixel (x, y).
                val intBase = IntArray(resizeBaseImage.width * resizeBaseImage.height)
                resizeBaseImage.getPixels(
                    intBase, 0,
                    resizeBaseImage.width,
                    0,
                    0,
                    resizeBaseImage.width,
                    resizeBaseImage.height
                )
                p1.launch(Dispatchers.Main) { addGlitterStars(intBase, bound) }
            }
        }
    }
}
