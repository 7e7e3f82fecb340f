/*
 * Downloads a mouth resource zip into a file named after its resource directory, handing
 * MouthZipCallback the paths, scope, view, loader and end callback to handle the result.
 */
package com.sylaza.stylist.ui.view

import android.view.View

import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.models.PictureModel

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.downloadMouthZip(
    toolModel: DiyGameView.MouthSvgModel,
    view: DiyGameView,
    clZoneLoading: View,
    end: () -> Unit,
) {
    val typeDir =
        PictureModel.diyResourcePath(toolModel.metaId, true)
    val url = PictureModel.diyZipUrl(toolModel.zipName, true)
    // The zip sits beside its directory, so a directory path a/b downloads to a/b.zip.
    val zipFile = "$typeDir.zip"
    ResourceManager.downloadSVGZipSync(
        url,
        zipFile,
        MouthZipCallback(zipFile, typeDir, toolModel, this, view, clZoneLoading, end)
    )
}
