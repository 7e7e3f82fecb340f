/*
 * Supplies a texture bitmap for a drawing category, downloading it when needed and otherwise
 * loading it from imagePath and name. Downloads run in the calling coroutine, while loader and end
 * updates are launched on the main dispatcher. Apart from the failure path, these updates apply
 * only if the view is at least CREATED and its current zone still shows the same category. The
 * downloading flag on the tool model is set for the length of the download.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.view.View

import androidx.lifecycle.Lifecycle

import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.utils.TextureDirPath

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.downloadTextureImage(
    toolModel: DiyGameView.ToolModel,
    currentDrawCategoryType: Int,
    beforeName: Ref.ObjectRef<String?>,
    view: DiyGameView,
    end: (Bitmap) -> Unit,
    imagePath: String,
    name: String,
    clZoneLoading: View?,
) {
    // Downloads unless the new texture and the previous one both exist locally, so a null
    // beforeName always downloads; the cast throws ClassCastException for any model that is not an
    // ImageModel.
    if (!PictureModel.isTextureImageExists(
            (toolModel as DiyGameView.ImageModel).imageName,
            currentDrawCategoryType
        ) || beforeName.element == null || !PictureModel.isTextureImageExists(
            beforeName.element!!,
            currentDrawCategoryType
        )
    ) {
        toolModel.downloading = true
        launch(Dispatchers.Main) {
            // Skips the loader for a destroyed view or a zone that has moved to another category.
            if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                val zoneModel = view.currentZoneModel
                if (zoneModel != null && zoneModel.drawCategoryType == currentDrawCategoryType) {
                    clZoneLoading?.visibility = View.VISIBLE
                }
            }
        }
        // A failed download clears the flag and hides the loader without calling end.
        fun stopLoading() {
            toolModel.downloading = false
            launch(Dispatchers.Main) {
                view.hideLoadingAndFinish(currentDrawCategoryType, clZoneLoading) {}
            }
        }
        val targetBitmap = ResourceManager.downloadTextureBitmapSync(
            (toolModel as DiyGameView.ImageModel).imageName,
            TextureDirPath.imagePathByDrawCategoryType(currentDrawCategoryType)
        )
        if (targetBitmap != null) {
            // A previous texture must download too; if it fails, the target bitmap is dropped.
            if (beforeName.element != null) {
                val beforeBitmap = ResourceManager.downloadTextureBitmapSync(beforeName.element!!, TextureDirPath.imagePathByDrawCategoryType(currentDrawCategoryType))
                if (beforeBitmap == null) return stopLoading()
            }
            // Cleared before posting, so the flag is false even if the view check then skips end.
            toolModel.downloading = false
            launch(Dispatchers.Main) {
                if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    val zoneModel = view.currentZoneModel
                    if (zoneModel != null && zoneModel.drawCategoryType == currentDrawCategoryType) {
                        clZoneLoading?.visibility = View.GONE
                        end(targetBitmap)
                    }
                }
            }
        } else {
            stopLoading()
        }
    } else {
        // Local path: no loader and no downloading flag.
        launch(Dispatchers.Main) {
            if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                val zoneModel = view.currentZoneModel
                if (zoneModel != null && zoneModel.drawCategoryType == currentDrawCategoryType) {
                    end(
                        PictureModel.resourceImage(
                            imagePath,
                            name
                        )
                    )
                }
            }
        }
    }
}
