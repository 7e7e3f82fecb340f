/*
 * Declares a Retrofit POST to config that sends an access key query parameter and a JSON
 * TKRequestBody with fixed client headers.
 */
package com.sylaza.stylist.http

import com.sylaza.stylist.giftboss.TKRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface TKFunction {
    @Headers("Content-Type:application/json", "Client-Name:Android_makeup", "Client-Version:1.0")
    @POST("config")
    fun config(@Query("accesskey") accessKey: String, @Body data: TKRequestBody): Call<String>
}
