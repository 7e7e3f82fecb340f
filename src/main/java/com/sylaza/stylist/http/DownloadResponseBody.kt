/*
 * Response body wrapper that counts bytes as the caller reads them and posts progress on the main
 * dispatcher. Length and type come from the wrapped body. Every read goes through the counting
 * source that source() builds.
 */
package com.sylaza.stylist.http

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class DownloadResponseBody(val responseBody: ResponseBody,
                           var downloadListener: DownloadListener?) : ResponseBody() {
    private var bufferedSource: BufferedSource? = null

    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            var totalBytesRead: Long = 0
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                if (null != downloadListener) {
                    // At end of stream the read returns -1, which adds nothing, so the last report
                    // repeats the final total.
                    totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                    val length = responseBody.contentLength()
                    // Percent of the declared length: 512 of 2048 bytes gives 25. An unknown
                    // length (-1) or zero gives 0.
                    val progress = if (length > 0) (totalBytesRead * 100 / length).toInt() else 0
                    CoroutineScope(Dispatchers.Main).launch {
                        downloadListener?.onProgress(progress, totalBytesRead / 1024, responseBody.contentLength() / 1024)
                    }
                }
                return bytesRead
            }
        }
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    /**
     * Built once and cached, so repeated calls share one stream and one running byte count.
     */
    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = source(responseBody.source()).buffer()
        }
        return bufferedSource as BufferedSource
    }
}
