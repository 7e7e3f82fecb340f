/*
 * Makes sure the left and right earring texture images for a draw category are on disk,
 * downloading any that are missing, and then posts a finishing step to the main thread. Both
 * overloads work the same way: check whether each file exists, set toolModel.downloading, post a
 * loading indicator, wait on downloadTextureImageSync, clear the flag, then post the finish step.
 * A null download result counts as a failure. In the GameView overload, finishing goes through
 * helpers that act only while the view is at least CREATED and its current zone still has the same
 * draw category.
 */
package com.sylaza.stylist.ui.view

import android.view.View
import androidx.lifecycle.Lifecycle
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
    val resourceManager = ResourceManager
    // Different names mean two separate files must be present. Equal names mean one image serves
    // both ears, so only the right name is checked.
    if (texture.leftImageName != texture.rightImageName) {
        // Starts true so that an image already on disk counts as ready without a download.
        var rightReady = true
        if (!PictureModel.isTextureImageExists(texture.rightImageName, drawCategoryType)) {
            // The flag is set before each download and cleared only after both have been
            // attempted.
            toolModel.downloading = true
            // launch returns at once, so the loader update is queued on Main while this coroutine
            // goes on to the download.
            launch(Dispatchers.Main) {
                view.showLoadingForCategory(drawCategoryType, loadingView)
            }
            // Right is fetched before left, one after the other. A failed right download does not
            // skip the left attempt.
            rightReady = resourceManager.downloadTextureImageSync(
                texture.rightImageName,
                TextureDirPath.imagePathByDrawCategoryType(drawCategoryType)
            ) != null
        }
        var leftReady = true
        if (!PictureModel.isTextureImageExists(texture.leftImageName, drawCategoryType)) {
            toolModel.downloading = true
            launch(Dispatchers.Main) {
                view.showLoadingViewForCategory(drawCategoryType, loadingView)
            }
            leftReady = resourceManager.downloadTextureImageSync(
                texture.leftImageName,
                TextureDirPath.imagePathByDrawCategoryType(drawCategoryType)
            ) != null
        }
        // If either side fails, the loader is hidden and endFun is never called.
        toolModel.downloading = false
        // Example: the right image exists and the left download returns null, so rightReady is
        // true, leftReady is false, and the else branch runs.
        if (rightReady && leftReady) {
            launch(Dispatchers.Main) {
                view.hideLoadingAndFinish(drawCategoryType, loadingView, endFun)
            }
        } else {
            launch(Dispatchers.Main) {
                view.hideLoadingAndFinish(drawCategoryType, loadingView) {}
            }
        }
    } else {
        // If the shared image is already cached, no loader is shown and downloading is left
        // untouched.
        if (PictureModel.isTextureImageExists(texture.rightImageName, drawCategoryType)) {
            launch(Dispatchers.Main) {
                view.finishForCategory(drawCategoryType, endFun)
            }
        } else {
            toolModel.downloading = true
            launch(Dispatchers.Main) {
                view.showCategoryLoading(drawCategoryType, loadingView)
            }
            // On a null result the loader is hidden and endFun is not called.
            val rightPath = resourceManager.downloadTextureImageSync(
                texture.rightImageName,
                TextureDirPath.imagePathByDrawCategoryType(drawCategoryType)
            )
            // Cleared whether or not the download produced a path.
            toolModel.downloading = false
            launch(Dispatchers.Main) {
                // The callback is chosen here: endFun on success, an empty lambda on failure.
                view.finishCategoryLoading(drawCategoryType, loadingView, if (rightPath != null) endFun else ({}))
            }
        }
    }
}


/**
 * Download Earring Image
 */
internal suspend fun CoroutineScope.downloadEarringImage(
    texture: EarringTexture,
    currentDrawCategoryType: Int,
    toolModel: GameView.ToolModel,
    gameView: GameView,
    endFun: () -> Unit,
    loadingView: View?
) {

    // right and left assets is difference
    if (texture.leftImageName != texture.rightImageName) {
        // Both start true so that images already on disk need no download.
        var rightReady = true
        var leftReady = true
        // 1.download right image
        if (!PictureModel.isTextureImageExists(texture.rightImageName, currentDrawCategoryType)) {
            toolModel.downloading = true
            launch(Dispatchers.Main) {
                // Same right-then-left order as the DiyGameView overload. The loader is posted
                // before each download starts.
                showLoadingIfCurrent(gameView, currentDrawCategoryType, loadingView)
            }
            rightReady = ResourceManager.downloadTextureImageSync(
                texture.rightImageName,
                TextureDirPath.imagePathByDrawCategoryType(currentDrawCategoryType)
            ) != null
        }
        // 2.download left image
        if (!PictureModel.isTextureImageExists(texture.leftImageName, currentDrawCategoryType)) {
            toolModel.downloading = true
            launch(Dispatchers.Main) {
                showLoadingIfCurrent(gameView, currentDrawCategoryType, loadingView)
            }
            leftReady = ResourceManager.downloadTextureImageSync(
                texture.leftImageName,
                TextureDirPath.imagePathByDrawCategoryType(currentDrawCategoryType)
            ) != null
        }
        // Reset only after both downloads have returned, so the flag covers the whole pair.
        toolModel.downloading = false
        // Both downloads are completed normally
        if (rightReady && leftReady) {
            launch(Dispatchers.Main) {
                hideLoadingAndFinish(gameView, currentDrawCategoryType, loadingView, endFun)
            }
        } else {
            launch(Dispatchers.Main) {
                // Failure still goes through hideLoadingAndFinish, so the loader can be hidden,
                // but the empty callback draws nothing.
                hideLoadingAndFinish(gameView, currentDrawCategoryType, loadingView) {}
            }
        }

    } else {
        // With a cached image, no loader is shown and downloading keeps its current value.
        if (PictureModel.isTextureImageExists(texture.rightImageName, currentDrawCategoryType)) {
            // display image after cache reading is complete
            launch(Dispatchers.Main) {
                finishIfCurrent(gameView, currentDrawCategoryType, endFun)
            }
        } else {
            // download right
            toolModel.downloading = true
            launch(Dispatchers.Main) {
                showLoadingIfCurrent(gameView, currentDrawCategoryType, loadingView)
            }
            val rightPath = ResourceManager.downloadTextureImageSync(
                texture.rightImageName,
                TextureDirPath.imagePathByDrawCategoryType(currentDrawCategoryType)
            )
            // Cleared on both success and failure before the result is posted.
            toolModel.downloading = false
            if (rightPath != null) {
                launch(Dispatchers.Main) {
                    hideLoadingAndFinish(gameView, currentDrawCategoryType, loadingView, endFun)
                }
            } else {
                launch(Dispatchers.Main) {
                    hideLoadingAndFinish(gameView, currentDrawCategoryType, loadingView) {}
                }
            }
        }
    }
}

/**
 * Call endFun if the view is alive and still shows the same draw category
 */
private fun finishIfCurrent(
    gameView: GameView,
    currentDrawCategoryType: Int,
    endFun: () -> Unit,
) {
    // isAtLeast(CREATED) passes for CREATED, STARTED and RESUMED, and fails for INITIALIZED and
    // DESTROYED. Example: if the user switches to another category before this Main job runs,
    // drawCategoryType no longer matches and endFun is skipped.
    if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        val currentZoneModel = gameView.currentZoneModel
        if (currentZoneModel != null && currentZoneModel.drawCategoryType == currentDrawCategoryType) {
            endFun()
        }
    }
}

/**
 * Hide loading indicator and call endFun if still current
 */
private fun hideLoadingAndFinish(
    gameView: GameView,
    currentDrawCategoryType: Int,
    loadingView: View?,
    endFun: () -> Unit,
) {
    // Uses the same guard as finishIfCurrent. A stale result for a category the user has left
    // leaves that category's loader as it is.
    if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        val currentZoneModel = gameView.currentZoneModel
        if (currentZoneModel != null && currentZoneModel.drawCategoryType == currentDrawCategoryType) {
            loadingView?.visibility = View.GONE
            endFun()
        }
    }
}

