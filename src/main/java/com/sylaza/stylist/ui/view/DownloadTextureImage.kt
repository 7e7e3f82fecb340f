/*
 * Supplies a texture bitmap for a tool in a draw category. If both the tool's image and the
 * earlier image already exist, the work goes to resolveTextureImageIfCurrent on the main
 * dispatcher. Otherwise the tool is marked as downloading and showLoadingIfCurrent is launched.
 * The tool image is then fetched, followed by the earlier image. The bitmap reaches endFun only
 * while the view is at least CREATED and still shows the same category.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.utils.TextureDirPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 下载贴图使用
 */
internal suspend fun CoroutineScope.downloadTextureImage(
    toolModel: GameView.ToolModel,
    currentDrawCategoryType: Int,
    beforeName: String?,
    gameView: GameView,
    endFun: (Bitmap) -> Unit,
    filePath: String,
    assetsName: String,
    loadingView: View?
) {
    // All three checks must pass, so a null beforeName takes the download branch even when the
    // tool's own image already exists.
    if (PictureModel.isTextureImageExists(
            toolModel.imageName,
            currentDrawCategoryType
        ) && beforeName != null && PictureModel.isTextureImageExists(
            beforeName!!, currentDrawCategoryType
        )
    ) {
        // This branch never sets toolModel.downloading.
        launch(Dispatchers.Main) {
            resolveTextureImageIfCurrent(gameView, currentDrawCategoryType, endFun, filePath, assetsName)
        }
    } else {
        // This flag is cleared once every needed bitmap arrives, or when either download
        // returns null.
        toolModel.downloading = true
        launch(Dispatchers.Main) {
            showLoadingIfCurrent(gameView, currentDrawCategoryType, loadingView)
        }
        // Both failure paths use this helper. It clears the flag at once, but hides the loading
        // view on Main only if the view is still CREATED and on the same category.
        fun stopLoading() {
            toolModel.downloading = false
            launch(Dispatchers.Main) {
                if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
                    && gameView.currentZoneModel?.drawCategoryType == currentDrawCategoryType
                ) {
                    loadingView?.visibility = View.GONE
                }
            }
        }
        // The downloads run one after another in the calling coroutine. The launches on Main only
        // touch views and callbacks.
        suspend fun downloadCurrentTextureImage() {
            val bitmap = ResourceManager.downloadTextureBitmapSync(
                toolModel.imageName,
                TextureDirPath.imagePathByDrawCategoryType(currentDrawCategoryType),
            )
            if (bitmap != null) {
                // With no earlier image to wait for, the tool bitmap is delivered straight away.
                if (beforeName == null) {
                    toolModel.downloading = false
                    launch(Dispatchers.Main) {
                        // A late result is dropped if the category changed. For example, a
                        // download for category 2 that finishes while category 3 is shown never
                        // calls endFun.
                        if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
                            && gameView.currentZoneModel?.drawCategoryType == currentDrawCategoryType
                        ) {
                            loadingView?.visibility = View.GONE
                            endFun(bitmap)
                        }
                    }
                } else {
                    // The earlier image must also download before the tool bitmap is handed over.
                    // If it fails, nothing is delivered.
                    val defaultBitmap = ResourceManager.downloadTextureBitmapSync(
                        beforeName!!,
                        TextureDirPath.imagePathByDrawCategoryType(currentDrawCategoryType),
                    )
                    if (defaultBitmap != null) {
                        toolModel.downloading = false
                        launch(Dispatchers.Main) {
                            hideLoadingAndDeliver(
                                gameView,
                                currentDrawCategoryType,
                                loadingView,
                                endFun,
                                bitmap
                            )
                        }
                    } else {
                        stopLoading()
                    }
                }
            } else {
                stopLoading()
            }
        }
        // Because this call is awaited, the function returns only after the downloads finish or
        // fail.
        downloadCurrentTextureImage()
    }
}
