/*
 * Computes the eyelash bitmap with noMakeupEyeLashOnImage on the caller's dispatcher, then assigns
 * it to eyeAccView in a coroutine launched on the main dispatcher.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.models.CanvasModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.bindCanvasModelImagesCoroutine(canvasModel: CanvasModel, view: GameView){
    val bitmap = canvasModel.noMakeupEyeLashOnImage()
    launch(Dispatchers.Main) {
        view.binding.eyeAccView.eyelashBitmap = bitmap
    }
}
