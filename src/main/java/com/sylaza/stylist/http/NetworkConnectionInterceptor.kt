package com.sylaza.stylist.http

import com.blankj.utilcode.util.NetworkUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a call at once with NoConnectivityException while the device is offline.
 */
class NetworkConnectionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkUtils.isConnected()) {
            throw NoConnectivityException()
        }
        return chain.proceed(chain.request())
    }
}
