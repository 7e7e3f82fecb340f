/*
 * Retrofit endpoint that GETs a URL given per call and streams the body instead of holding it all
 * in memory.
 */
package com.sylaza.stylist.http

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {

    @Streaming
    @GET
    fun downloadWithDynamicUrl(@Url fileUrl: String): Call<ResponseBody>
}
