/*
 * A Boolean callback for a mouth SVG zip download. On success it unzips the archive to a temp
 * folder, moves the zipName folder to filePath, and tells the view on the main thread. On an
 * exception it clears downloading and hides the loader without calling endFun. In both cases the
 * zip and the temp folder are then deleted.
 */
package com.sylaza.stylist.ui.view

import android.view.View
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.sylaza.stylist.utils.Constants
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 嘴巴
 */
class MouthZipCallback(
    private val zipPath: String,
    private val filePath: String,
    private val toolModel: DiyGameView.MouthSvgModel,
    private val scope: CoroutineScope,
    private val view: DiyGameView,
    private val loadingView: View?,
    private val endFun: () -> Unit
) : (Boolean) -> Unit {
    /**
     * A false result does nothing: no cleanup, and downloading is unchanged.
     */
    override fun invoke(success: Boolean) {
        if (success) {
            try {
                ZipUtils.unzipFile(zipPath, Constants.tempResourceDirPath)
                File(filePath).mkdirs()
                // A false return from move leaves downloading set and posts nothing.
                if (FileUtils.move(Constants.tempResourceDirPath + toolModel.zipName, filePath)) {
                    toolModel.downloading = false
                    scope.launch(Dispatchers.Main) {
                        // Acts only when the view's current zone has draw category 1001. A null
                        // zone model makes the comparison false.
                        if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && view.currentZoneModel?.drawCategoryType == 1001) {
                            loadingView?.visibility = View.GONE
                            endFun()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Unlike a failed move, an exception clears the flag and hides the loader. endFun
                // is still not called.
                toolModel.downloading = false
                scope.launch(Dispatchers.Main) {
                    if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && view.currentZoneModel?.drawCategoryType == 1001) {
                        loadingView?.visibility = View.GONE
                    }
                }
            } finally {
                // Runs after both success and exception, so the temp folder never stays behind
                // under tempResourceDirPath.
                FileUtils.delete(zipPath)
                FileUtils.delete(Constants.tempResourceDirPath + toolModel.zipName)
            }
        }
    }
}
