/*
 * Downloads an eye SVG resource zip for a DIY model, unpacks it into a temp folder, and moves the
 * extracted folder to the model's resource path. All of this work runs inside the callback given
 * to downloadSVGZipSync. The code does nothing when success is false. After an attempt it deletes
 * the zip and the temp folder, and tells the view on the main thread only if the move succeeded.
 */
package com.sylaza.stylist.ui.view

import android.view.View
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.checkNetworkStates
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 眼睛zip下载扩展
 */
private suspend fun CoroutineScope.fetchEyeZip(
    toolModel: DiyGameView.EyeSvgModel,
    view: DiyGameView,
    loadingView: View?,
    endFun: () -> Unit
) {
    // The same false flag is passed to both the path and the URL builders.
    val resourcePath = PictureModel.diyResourcePath(
        toolModel.metaId,
        false
    )
    val url = PictureModel.diyZipUrl(
        toolModel.zipName,
        false
    )
    // The zip is saved next to the target resource folder, under the same name plus ".zip".
    val zipPath = "$resourcePath.zip"
    ResourceManager.downloadSVGZipSync(
        url,
        zipPath,
        { success ->
            if (success) {
                try {
                    try {
                        // The code expects the archive to unpack into a folder named zipName under
                        // the temp directory, because that folder is what gets moved.
                        ZipUtils.unzipFile(zipPath, Constants.tempResourceDirPath)
                        // The parent path is created before the move.
                        File(resourcePath).mkdirs()
                        // If the move returns false, downloading stays true and no UI update is
                        // posted, though the finally block still cleans up.
                        if (FileUtils.move(Constants.tempResourceDirPath + toolModel.zipName, resourcePath)) {
                            toolModel.downloading = false
                            launch(Dispatchers.Main) {
                                if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                                    // The loader is hidden and endFun runs only when
                                    // selectedEyeSvg is false.
                                    if (!view.selectedEyeSvg) {
                                        loadingView?.visibility = View.GONE
                                        endFun()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // The exception passes through checkNetworkStates and is then sent to
                        // CrashReport. downloading is not changed on this path.
                        CrashReport.postCatchedException(e.checkNetworkStates())
                        e.printStackTrace()
                    }
                } finally {
                    // Runs after success or exception, but only inside the success branch. A
                    // failed download deletes nothing.
                    FileUtils.delete(zipPath)
                    FileUtils.delete(Constants.tempResourceDirPath + toolModel.zipName)
                }
            }
        }
    )
}
