/*
 * Collects stateless helpers: display formatting of times and counts, resource and asset lookups
 * through CustomApplication.context, whole-file text reads and writes, a billing connection check,
 * and intents for external profiles or a store page. File and asset helpers report caught
 * exceptions to the crash reporter and return null or do nothing instead of throwing. They close
 * every stream through closeQuietly.
 */
package com.sylaza.stylist.utils

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.res.ResourcesCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.tencent.bugly.crashreport.CrashReport
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Random
import org.apache.commons.io.IOUtils

object CustomUtils {
    /**
     * Millisecond spans: DAY is 24*60*60*1000, WEEK is seven days (604800000, within Int range),
     * and MINUTES is one minute.
     */
    const val WEEK = 86400000 * 7
    const val DAY = 86400000
    const val MINUTES = 60000

    /**
     * Truncates toward zero, then buckets the value: 15.7 becomes 15 and yields "10+", 45 yields
     * "30+", and 5.9 yields "5".
     */
    fun parseTimeToString(time: Float): String {
        val tmp = time.toInt()
        return when {
            11 <= tmp && tmp < 20 -> "10+"
            20 <= tmp && tmp < 30 -> "20+"
            30 <= tmp && tmp < 60 -> "30+"
            tmp > 60 -> "60+"
            else -> tmp.toString()
        }
    }

    /**
     * Any name outside the six listed falls back to rival0's preview.
     */
    fun getRivalModelPreview(modelCode: String): Int {
        return when (modelCode) {
            "rival0_preview.jpg" -> R.mipmap.rival0_preview
            "rival1_preview.jpg" -> R.mipmap.rival1_preview
            "rival2_preview.jpg" -> R.mipmap.rival2_preview
            "rival3_preview.jpg" -> R.mipmap.rival3_preview
            "rival4_preview.jpg" -> R.mipmap.rival4_preview
            "rival5_preview.jpg" -> R.mipmap.rival5_preview
            else -> R.mipmap.rival0_preview
        }
    }

    // Large and extra-large screen layouts count as tablets
    fun isPad(): Boolean {
        return CustomApplication.context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Looks the name up in mipmap at runtime, so modelCode must be a bare resource name without an
     * extension; getIdentifier returns 0 when nothing matches.
     */
    fun getDrawable(modelCode: String): Drawable? {
        val id = CustomApplication.context.resources.getIdentifier(
            modelCode,
            "mipmap",
            CustomApplication.context.packageName
        )
        return ResourcesCompat.getDrawable(CustomApplication.context.resources, id, null)
    }

    /**
     * A null path returns null, and open or read errors are reported and also yield null; the
     * collected bytes are decoded as UTF-8.
     */
    fun getTextContent(filepath: String?): String? {
        filepath ?: return null
        var str = ""
        try {
            val buffer = ByteArray(256)
            val inputStream = FileInputStream(filepath)
            val bytes = ByteArrayOutputStream()
            try {
                while (true) {
                    // read returns -1 at end of file, so any non-positive count ends the loop.
                    val length = inputStream.read(buffer)
                    if (length > 0)
                        bytes.write(buffer, 0, length)
                    else
                        break
                }
            } finally {
                closeQuietly(inputStream)
            }
            str = String(bytes.toByteArray())
            return str
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
        return null
    }

    /**
     * Builds a new client on each call and runs endFun only when setup reports OK; other responses
     * and disconnects never call it, and purchase updates go to an empty listener.
     */
    fun checkVipCount(context: Context, endFun: () -> Unit) {
        val billingClient = BillingClient.newBuilder(context).setListener { _, _ -> }
            .enablePendingPurchases().build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                LogE.log("checkVipCount:${billingResult.responseCode}, ${billingResult.debugMessage}")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    endFun.invoke()
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    fun trackMemory(tag: String) {
    }

    /**
     * A null name makes name!! throw inside the try, so it is reported and null is returned, just
     * as for a missing asset.
     */
    fun readAssetFile(name: String?): String? {
        var content: String? = null
        var inSt: InputStream? = null
        try {
            val am = CustomApplication.context.assets
            inSt = am.open(name!!)
            content = IOUtils.toString(inSt, "UTF-8")
            return content
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        } finally {
            closeQuietly(inSt)
        }
        return null
    }

    /**
     * If getPackageInfo finds the app, the intent is pinned to its package. If not, getPackageInfo
     * throws, the catch falls through, and the same link is returned unpinned for any handler such
     * as a browser. newInstagramProfileIntent follows the same pattern.
     */
    fun tiktokIntent(context: Context): Intent {
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            val info =
                packageManager.getPackageInfo("com.zhiliaoapp.musically", 0)
            if (info != null) {
                intent.data =
                    Uri.parse("https://www.tiktok.com/@example_account?")
                intent.setPackage("com.zhiliaoapp.musically")
                return intent
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        intent.data = Uri.parse("https://www.tiktok.com/@example_account?")
        return intent
    }

    /**
     * The market scheme opens a store listing only if an installed store app handles it.
     */
    fun marketTikTokIntent(context: Context): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=com.zhiliaoapp.musically")
        )
    }

    fun newInstagramProfileIntent(context: Context): Intent {
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            val info =
                packageManager.getPackageInfo("com.instagram.android", 0)
            if (info != null) {
                intent.data =
                    Uri.parse("https://www.instagram.com/example_account/")
                intent.setPackage("com.instagram.android")
                return intent
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        intent.data = Uri.parse("https://www.instagram.com/example_account/")
        return intent
    }

    /**
     * Close failures are reported but never escape, so they cannot replace a caller's result; null
     * is skipped.
     */
    private fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    /**
     * Math.random() is in [0, 1), so results span 9000 to 9999; 0.5 gives 9500.
     */
    fun randomDiyCount(): Int {
        return (9000 + Math.random() * (10000 - 9000)).toInt()
    }

    /**
     * Divides before multiplying, so only whole blocks of 330 count: 329 gives 0 and 1000 gives
     * 30.
     */
    fun parseLikeToMoney(likeCount: Int): Int {
        return likeCount / 330 * 10
    }

    /**
     * Large counts show whole thousands, truncated: 12500 gives "12K".
     */
    fun formattedCashCount(likeCount: Int): String {
        return if (likeCount < 9999) likeCount.toString() else "${likeCount / 1000}K"
    }

    /**
     * Each character flips a coin for case, then adds 0..25 to 65 ('A') or 97 ('a'); a length of 0
     * or less gives an empty string.
     */
    fun getRandomString(length: Int): String {
        val sb = StringBuilder()
        val mRandom = Random()
        val random1 = Random()

        for (i in 0 until length) {
            when (mRandom.nextInt(2)) {
                0 -> sb.append((65 + random1.nextInt(26)).toChar())
                1 -> sb.append((97 + random1.nextInt(26)).toChar())
            }
        }
        return sb.toString()
    }

    /**
     * Overwrites or creates the file with the UTF-8 bytes of content; errors, a null path
     * included, are reported and swallowed, so callers get no failure signal.
     */
    fun saveTextContent(content: String, filepath: String?) {
        try {
            val outputStream = FileOutputStream(filepath)
            try {
                val buf = content.toByteArray()
                outputStream.write(buf)
                outputStream.flush()
                outputStream.close()
            } finally {
                closeQuietly(outputStream)
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    /**
     * Masking with 0xff makes each byte unsigned (-1 becomes "ff"), and single digits get a
     * leading zero (10 becomes "0a").
     */
    fun toHexString(b: ByteArray): String {
        val buf = StringBuilder()
        for (i in b.indices) {
            var tmp = Integer.toHexString(b[i].toInt() and 0xff)
            if (1 == tmp.length) {
                buf.append('0')
            }
            buf.append(tmp)
        }
        return buf.toString()
    }
}
