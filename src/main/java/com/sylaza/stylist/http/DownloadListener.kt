/*
 * Callbacks for download progress as a percent and as kilobytes, for a finished file, and for a
 * failure message.
 */
package com.sylaza.stylist.http

import java.io.File

interface DownloadListener {
    /**
     * 下载进度
     */
    fun onProgress(progress: Int, downloadedLengthKb: Long, totalLengthKb: Long)

    /**
     * 下载结束
     */
    fun onFinish(file: File)

    /**
     * 下载失败
     */
    fun onFailed(errMsg: String)

}
