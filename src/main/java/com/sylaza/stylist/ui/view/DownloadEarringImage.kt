package com.sylaza.stylist.ui.view

import android.view.View
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.models.EarringTexture
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.utils.TextureDirPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 耳环贴图下载扩展函数
 */
private suspend fun CoroutineScope.downloadEarringImage(
    texture: EarringTexture,
    drawCategoryType: Int,
    toolModel: DiyGameView.EarringModel,
    view: DiyGameView,
    endFun: () -> Unit,
    loadingView: View
){
    // Right is fetched before left, one after the other; each download blocks until it finishes.
    val resourceManager = ResourceManager
    if (texture.leftImageName != texture.rightImageName) {
        // An image already on disk counts as ready. Only a failed download makes this false.
        var rightReady = true
        if (!PictureModel.isTextureImageExists(texture.rightImageName, drawCategoryType)) {
            toolModel.downloading = true
            // UI work is posted to Main and not awaited, so the loader shows while the download
            // runs here.
            launch(Dispatchers.Main) {
                showEarringRightLoadingAgain(view, drawCategoryType, loadingView)
            }
            // A null result means the download failed.
            rightReady = resourceManager.downloadTextureImageSync(
                texture.rightImageName,
                TextureDirPath.imagePathByDrawCategoryType(drawCategoryType)
            ) != null
        }
        var leftReady = true
        if (!PictureModel.isTextureImageExists(texture.leftImageName, drawCategoryType)) {
            toolModel.downloading = true
            launch(Dispatchers.Main) {
                showEarringLeftLoading(view, drawCategoryType, loadingView)
            }
            leftReady = resourceManager.downloadTextureImageSync(
                texture.leftImageName,
                TextureDirPath.imagePathByDrawCategoryType(drawCategoryType)
            ) != null
        }
        // If either side fails, downloading stays true and endFun is never called.
        if (rightReady && leftReady) {
            toolModel.downloading = false
            launch(Dispatchers.Main) {
                finishEarringBoth(view, drawCategoryType, loadingView, endFun)
            }
        }
    } else {
        // When the image already exists, the downloading flag is left untouched.
        if (PictureModel.isTextureImageExists(texture.rightImageName, drawCategoryType)) {
            launch(Dispatchers.Main) {
                notifyEarringReady(view, drawCategoryType, endFun)
            }
        } else {
            toolModel.downloading = true
            launch(Dispatchers.Main) {
                showEarringRightLoading(view, drawCategoryType, loadingView)
            }
            // On a null result nothing runs, so downloading stays true and endFun is not called.
            resourceManager.downloadTextureImageSync(
                texture.rightImageName,
                TextureDirPath.imagePathByDrawCategoryType(drawCategoryType)
            )?.let {
                toolModel.downloading = false
                launch(Dispatchers.Main) {
                    finishEarringRight(view, drawCategoryType, loadingView, endFun)
                }
            }
        }
    }
}
