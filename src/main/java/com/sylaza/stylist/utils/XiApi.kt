/*
 * Posts a purchase's type, price, sku and ticket as one JSON object to the /iap path of the server
 * URL held by RetrofitFactory. The post runs on a new IO coroutine, so callers return at once and
 * the blocking OkHttp call stays off their thread. Each outcome goes to LogE and to EventLogger,
 * as a success, or as a failure carrying the HTTP code or the exception message. PurchaseData and
 * Receipt model a Play purchase and its signature.
 */
package com.sylaza.stylist.utils

import com.google.gson.Gson
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.http.RetrofitFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends the purchase receipt to the app's server (RetrofitFactory.severRequestUrl).
 */
object XiApi {

    /**
     * The purchase as Play gives it in Purchase.originalJson.
     */
    data class PurchaseData(
        var orderId: String? = null,
        var packageName: String? = null,
        var productId: String? = null,
        var purchaseTime: Long = 0,
        var purchaseState: Int = 0,
        var purchaseToken: String? = null,
        var autoRenewing: Boolean = false,
        var acknowledged: Boolean = false
    )

    /**
     * Pairs a parsed purchase with its signature; either may be null.
     */
    data class Receipt(var data: PurchaseData?, var signature: String?)

    /**
     * Posts on IO; a failed post is only logged, it never changes the VIP state.
     */
    fun postIap(type: String, price: String, sku: String, ticket: String) {
        /**
         * Each call builds its own scope, tied to no lifecycle, so nothing cancels the post once
         * it starts.
         */
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val body = Gson().toJson(
                    mapOf("type" to type, "price" to price, "sku" to sku, "ticket" to ticket)
                ).toRequestBody("application/json".toMediaType())
                val request = Request.Builder()
                    .url("${RetrofitFactory.instance.severRequestUrl}/iap")
                    .post(body)
                    .build()
                // use closes the response whether or not the block throws.
                OkHttpClient().newCall(request).execute().use {
                    LogE.log("postIap: ${it.code}")
                    // Any non-2xx code counts as a failure and is reported as its number, e.g.
                    // "500".
                    if (it.isSuccessful) EventLogger.xiApiRequestSucceed() else EventLogger.xiApiRequestFailed("${it.code}")
                }
            } catch (e: Throwable) {
                // Catches Throwable, so URL, network and I/O errors all end here; a null message
                // is logged as "null".
                LogE.log("postIap failed: ${e.message}")
                EventLogger.xiApiRequestFailed("${e.message}")
            }
        }
    }
}
