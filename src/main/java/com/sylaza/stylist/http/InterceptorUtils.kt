/*
 * Builds a body-level logging interceptor whose logger gathers the lines of one exchange and
 * prints them together as a single debug entry.
 */
package com.sylaza.stylist.http

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

object InterceptorUtils {
    fun logInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            private val mMessage = StringBuilder()
            override fun log(message: String) {
                var mLog = message
                if (mLog.startsWith("--> GET") || mLog.startsWith("--> POST")) {
                    // A new GET or POST line clears the buffer, so lines left over from an earlier
                    // exchange are dropped.
                    mMessage.setLength(0)
                }
                // Lines shaped like a JSON object or array are unicode-decoded, then
                // pretty-printed, before they are buffered.
                if ((mLog.startsWith("{") && mLog.endsWith("}"))
                    || (mLog.startsWith("[") && mLog.endsWith("]"))) {
                    mLog = JsonUtils.decodeUnicode(mLog)
                    mLog = JsonUtils.formatJson(mLog)
                }
                mMessage.append(mLog + "\n")
                // Only the response end marker flushes the buffer, so an exchange that never
                // reaches it is not printed.
                if (mLog.startsWith("<-- END HTTP")) {
                    Log.d("yqHttp", mMessage.toString())
                }
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY)
    }
}
