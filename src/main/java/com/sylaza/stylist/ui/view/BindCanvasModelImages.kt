/*
 * Reads the no-makeup eyelash image from the model on the calling thread, then hands it to the eye
 * accessory view.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.models.CanvasModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun bindCanvasModelImages(
    scope: CoroutineScope,
    model: CanvasModel,
    view: GameView
) {
    val noMakeupEyeLashOnImage = model.noMakeupEyeLashOnImage()
    // Only the assignment is launched on Main, because view state must change on the UI thread.
    scope.launch(Dispatchers.Main) {
        view.binding.eyeAccView.eyelashBitmap = noMakeupEyeLashOnImage
    }
}
