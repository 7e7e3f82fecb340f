/*
 * Reads bundled assets: it copies an asset path to disk, decodes asset images into bitmaps, and
 * checks whether an asset exists by listing its parent folder. Each method catches its own
 * failures and returns false, null or a blank image instead of throwing. The two bitmap loaders
 * also send the caught exception to crash reporting.
 */
package com.sylaza.stylist.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.Utils
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.managers.UsageData
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.io.IOException
import java.io.InputStream

object AssetsUtils {

    /**
     * A path that lists children is treated as a folder and copied recursively. For example,
     * "fonts" holding a.ttf gives a copy of "fonts/a.ttf" to "dest/a.ttf". A null or empty listing
     * is opened as a single file.
     */
    fun copyFileFromAssets(assetsFilePath: String, destFilePath: String): Boolean {
        var flag = false
        try {
            val assets = Utils.getApp().assets.list(assetsFilePath)
            if (assets != null && assets.isNotEmpty()) {
                var result = true
                // The non-short-circuit `and` keeps copying the remaining children after one
                // fails, but the overall result stays false.
                assets.forEach { name ->
                    result = result and copyFileFromAssets("$assetsFilePath/$name", "$destFilePath/$name")
                }
                flag = result
            } else {
                // The append flag is false, so an existing destination file is overwritten.
                flag = FileIOUtils.writeFileFromIS(File(destFilePath), Utils.getApp().assets.open(assetsFilePath), false, null)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return flag
    }

    /**
     * On any exception, reports the current day and the file name, then returns a blank 512×512
     * ARGB_8888 bitmap.
     */
    fun getBitmap(fileName: String): Bitmap {
        var stream: InputStream? = null
        try {
            stream = CustomApplication.context.resources.assets.open(fileName)
            return BitmapFactory.decodeStream(stream)
        } catch (e: Exception) {
            CrashReport.postCatchedException(Exception("currentDay: " + UsageData.INSTANCE.currentDay + ", " + fileName + ", " + e.localizedMessage, e))
            e.printStackTrace()
        } finally {
            // Closes the stream on both the success path and the failure path.
            stream?.close()
        }

        //find better solution
        return Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
    }
    
    /**
     * Same as getBitmap, but returns null on failure instead of a blank bitmap.
     */
    fun getBitmapWithoutDefault(fileName: String): Bitmap? {
        var stream: InputStream? = null
        try {
            stream = CustomApplication.context.resources.assets.open(fileName)
            return BitmapFactory.decodeStream(stream)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        } finally {
            stream?.close()
        }
        return null
    }

    /**
     * Splits at the last separator: "img/a/b.png" gives the folder "img/a" and the name "b.png".
     * The name must contain File.separator.
     */
    fun isFileExists(resourceName: String): Boolean {
        val index = resourceName.lastIndexOf(File.separator)
        val dirPath = resourceName.substring(0, index)
        val fileName = resourceName.substring(index + 1)

        var assets: Array<String>? = null
        try {
            assets = Utils.getApp().assets.list(dirPath)

            if (assets == null || assets.isEmpty()) return false
            return assets.contains(fileName)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }
}
