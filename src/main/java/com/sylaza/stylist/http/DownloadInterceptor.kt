/*
 * Wraps each response body so that reading it reports progress to the given listener. Responses
 * without a body pass through unchanged.
 */
package com.sylaza.stylist.http

import okhttp3.Interceptor
import okhttp3.Response

class DownloadInterceptor(private val listener: DownloadListener) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // The response is rebuilt around the wrapped body, so headers and status stay as received.
        return response.newBuilder()
            .body(response.body?.let { DownloadResponseBody(it, listener) })
            .build()
    }
}
