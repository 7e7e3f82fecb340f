/*
 * Holds the app's ads display, video, switchers and shop configuration as one shared instance. On
 * construction it fills the first three from cached files in the app's files directory, and falls
 * back to bundled assets when no cache exists; the shop config starts as a default object.
 * fetchConfig posts a signed JSON request to the config server. A successful response is parsed
 * section by section, with the switchers and video sections first merged with the user's A/B test
 * group, and the ads, video and switchers sections are rewritten to their cache files. A failed
 * fetch reloads the cached or bundled copies instead.
 */
package com.sylaza.stylist.giftboss

import android.os.Handler
import android.text.TextUtils
import com.mivalia.eyeArt.managers.EventLogger
import com.google.gson.Gson
import com.renmera.network.RequestListener
import com.renmera.network.StringRequest
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.utils.CustomUtils
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so the only instance is the one returned by instance in the
 * companion.
 */
class GiftbossManager private constructor() {
    lateinit var adsDisplayConfig: GiftAdsDisplayConfig
    lateinit var videoConfig: GiftVideoConfig
    lateinit var switchersConfig: GiftSwitchersConfig
    /**
     * Not persisted: it is reset to a default on each construction and replaced only when a
     * fetched response contains shop_config.
     */
    var giftShopConfig: GiftShopConfig

    init {
        // This must run before any lateinit field is read, and it runs before giftShopConfig is
        // set; exceptions from reading or parsing propagate out of the constructor because this
        // path has no try.
        parseModelFromLocal()
        giftShopConfig = GiftShopConfig()
    }

    interface Completion {
        /**
         * This class only ever passes true or false, never null.
         */
        fun onResult(success: Boolean?)
    }

    companion object {

        private const val ADS_DISPLAY_CONFIG_JSON = "ads_display_config.json"
        private const val VIDEO_CONFIG_JSON = "video_config.json"
        private const val SWITCHERS_CONFIG_JSON = "switchers_config.json"

        private const val CLIENT_NAME = "Android_makeup"

        const val CONFIG_SERVER_URL_DEBUG = "https://app-dev.configserver.example/v2"
        const val CONFIG_SERVER_URL_RELEASE = "https://app.configserver.example/v2"

        /**
         * Cache paths are computed when the companion is first used, so the application context
         * must already be available by then.
         */
        private val TEMP_ADS_DISPLAY_CONFIG_FILE =
            CustomApplication.getContext().getFilesDir().getPath() + File.separator + "temp_ads_display_config.json"
        private val TEMP_VIDEO_CONFIG_FILE =
            CustomApplication.getContext().getFilesDir().getPath() + File.separator + "temp_video_config.json"
        private val TEMP_SWITCHERS_CONFIG_FILE =
            CustomApplication.getContext().getFilesDir().getPath() + File.separator + "temp_switchers_config.json"

        private val instanceHolder: GiftbossManager by lazy {
            GiftbossManager()
        }

        /**
         * The lazy delegate is already synchronized by default, so the lock here only serializes
         * reads of the holder.
         */
        val instance: GiftbossManager
            get() = synchronized(this) { instanceHolder }
    }

    /**
     * Set by the first successful response and never reset.
     */
    private var hasSyncOnce = false

    /**
     * Each top-level section is optional, and a missing one leaves its current model untouched.
     * Sections are handled in the order switchers, shop, ads, video, and any error stops the rest:
     * a malformed shop_config leaves ads and video unchanged, while switchers is already updated
     * and cached.
     */
    private fun parseModelFromJson(jsonString: String, isUpdateLocalConfig: Boolean) {
        try {
            val jsonObject = JSONObject(jsonString)

            // Switcher
            val jSwitchersConfig = jsonObject.optJSONObject("switchers_config")
            if (jSwitchersConfig != null) {
                // The merged JSON is what gets cached, so a later load from the cache carries the
                // group overrides without running the merge again.
                val jsonAfterSetup = setupConfigForABTest(jSwitchersConfig).toString()
                switchersConfig = Gson().fromJson(jsonAfterSetup, GiftSwitchersConfig::class.java)

                if (isUpdateLocalConfig) {
                    val file = File(TEMP_SWITCHERS_CONFIG_FILE)
                    if (file.exists()) {
                        file.delete()
                    }
                    CustomUtils.saveTextContent(jsonAfterSetup, TEMP_SWITCHERS_CONFIG_FILE)
                }
            }

            // Shop
            val jShopConfig = jsonObject.optJSONObject("shop_config")
            if (jShopConfig != null) {
                // The shop section is neither A/B merged nor cached.
                val jsonAfterSetup = jShopConfig.toString()
                giftShopConfig = Gson().fromJson(jsonAfterSetup, GiftShopConfig::class.java)
            }

            // Ads Display
            val jAdsDisplayConfig = jsonObject.optJSONObject("ads_display_config")
            if (jAdsDisplayConfig != null) {
                // The ads section is stored as received, without the A/B merge.
                val jsonAfterSetup = jAdsDisplayConfig.toString()
                adsDisplayConfig = Gson().fromJson(jsonAfterSetup, GiftAdsDisplayConfig::class.java)

                if (isUpdateLocalConfig) {
                    val file = File(TEMP_ADS_DISPLAY_CONFIG_FILE)
                    if (file.exists()) {
                        file.delete()
                    }
                    CustomUtils.saveTextContent(jsonAfterSetup, TEMP_ADS_DISPLAY_CONFIG_FILE)
                }
            }

            // Video
            val jVideoConfig = jsonObject.optJSONObject("video_config")
            if (jVideoConfig != null) {
                val jsonAfterSetup = setupConfigForABTest(jVideoConfig).toString()

                videoConfig = Gson().fromJson(jsonAfterSetup, GiftVideoConfig::class.java)
                if (isUpdateLocalConfig) {
                    val file = File(TEMP_VIDEO_CONFIG_FILE)
                    if (file.exists()) {
                        file.delete()
                    }
                    CustomUtils.saveTextContent(jsonAfterSetup, TEMP_VIDEO_CONFIG_FILE)
                }
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }

    }

    /**
     * Each model prefers the cache file written by a successful fetch; otherwise it reads the
     * bundled asset.
     */
    private fun parseModelFromLocal() {
        adsDisplayConfig =
            if (File(TEMP_ADS_DISPLAY_CONFIG_FILE).exists()) {
                val text = CustomUtils.getTextContent(TEMP_ADS_DISPLAY_CONFIG_FILE)
                Gson().fromJson(text, GiftAdsDisplayConfig::class.java)
            } else {
                val text = CustomUtils.readAssetFile(ADS_DISPLAY_CONFIG_JSON)
                Gson().fromJson(text, GiftAdsDisplayConfig::class.java)
            }

        videoConfig = if (File(TEMP_VIDEO_CONFIG_FILE).exists()) {
            val text = CustomUtils.getTextContent(TEMP_VIDEO_CONFIG_FILE)
            Gson().fromJson(text, GiftVideoConfig::class.java)
        } else {
            val text = CustomUtils.readAssetFile(VIDEO_CONFIG_JSON)
            Gson().fromJson(text, GiftVideoConfig::class.java)
        }

        switchersConfig = if (File(TEMP_SWITCHERS_CONFIG_FILE).exists()) {
            val text = CustomUtils.getTextContent(TEMP_SWITCHERS_CONFIG_FILE)
            Gson().fromJson(text, GiftSwitchersConfig::class.java)
        } else {
            val text = CustomUtils.readAssetFile(SWITCHERS_CONFIG_JSON)
            Gson().fromJson(text, GiftSwitchersConfig::class.java)
        }
    }

    /**
     * Copies the entries of the listABTestKeys item that matches the user's group onto config,
     * mutating and returning the same object. Config comes back unchanged when there is no key
     * list, when the list is empty, or when the user has no group and the first-install check was
     * already passed.
     */
    private fun setupConfigForABTest(config: JSONObject): JSONObject {
        try {
            val listKeys = if (config.has("listABTestKeys")) {
                config.getJSONArray("listABTestKeys")
            } else {
                return config
            }

            if (listKeys.length() == 0) return config

            // A group is assigned only on the first call after install. A random value from 0 to
            // 99 that is even gives A and an odd one gives B, so 42 gives A and 57 gives B.
            var groupName = UsageData.INSTANCE.getString("groupName", "")
            if (TextUtils.isEmpty(groupName)) {
                val isFirstTime = UsageData.INSTANCE.getBoolValue("first_install_for_abTest", true)
                if (isFirstTime) {
                    UsageData.INSTANCE.saveValue("first_install_for_abTest", false)
                    groupName = if (((Math.random() * 100).toInt() % 2) == 0) "A" else "B"
                    UsageData.INSTANCE.saveValue("groupName", groupName)

                    EventLogger.initABTest()
                } else {
                    return config
                }
            }

            // Take group A and the item {groupName:A, group:g1, someKey:0}. The first match stores
            // g1 as the persistent group, then copies groupName, group and someKey into config. A
            // later config whose A entry names g2 no longer equals the stored g1 and is skipped.
            val length = listKeys.length()
            for (index in 0 until length) {
                val jObj = listKeys.getJSONObject(index)
                if (TextUtils.equals(jObj.getString("groupName"), groupName)) {
                    val group = jObj.getString("group")
                    // The stored group is shared by every config, so the first match fixes it for
                    // both switchers and video.
                    var previousGroup = UsageData.INSTANCE.getString("group", "")
                    if (TextUtils.isEmpty(previousGroup)) {
                        UsageData.INSTANCE.saveValue("group", group)
                        previousGroup = group
                    }

                    if (TextUtils.equals(group, previousGroup)) {
                        val keys = jObj.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            config.putOpt(key, jObj.opt(key))
                        }
                    }
                }
            }
        } catch (ex: JSONException) {
            CrashReport.postCatchedException(ex)
            ex.printStackTrace()
        }

        return config
    }

    /**
     * When a sync already happened, the callback gets true at once and the request still runs, so
     * it is answered again when the request finishes.
     */
    fun fetchConfig(callback: Completion?) {
        if (hasSyncOnce) {
            callback?.onResult(true)
        }

        // The timestamp makes the body, and so the access key, differ on each call.
        val rawData : String = "{\"client_name\":\"Android_makeup\",\"client_version\":\"1.0\",\"timestamp\":"+System.currentTimeMillis()+",\"category\":\"ads_display_config,video_config,switchers_config,shop_config\",\"bundle_id\":\"com.beautysalon.makeupartist\",\"platform\":\"android\"}"
        var accesskey = ""
        try {
            val md5 = MessageDigest.getInstance("MD5")
            val input1 = "YOUR_ACCESS_KEY_SALT"
            val dataarray = input1.toByteArray()
            // The key is the hex MD5 of the body followed by the hex MD5 of the salt string. It
            // covers the exact body that is sent, so the body must not change after this point. On
            // failure the key stays empty and the request is still sent.
            accesskey = CustomUtils.toHexString(md5.digest((rawData + CustomUtils.toHexString(md5.digest(dataarray))).toByteArray()))
        }catch (e: Throwable){
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }

        // A one-element array lets the listener record the start time. onSuccess and onFailure
        // dereference it, so they rely on onStart having run first.
        val time = arrayOfNulls<Long>(1)
        // The stylist.configServerUrl system property can override the server base URL; otherwise
        // the release URL is used.
        val url = "${System.getProperty("stylist.configServerUrl", CONFIG_SERVER_URL_RELEASE)}/config?accesskey=$accesskey"
        val request = StringRequest(null, url, object : RequestListener<String> {
            override fun onStart() {
                time[0] = System.currentTimeMillis()
            }

            override fun onProgress(receivedBytes: Long, totalBytes: Long) {
            }

            override fun onSuccess(response: String?) {
                hasSyncOnce = true
                if (response != null) {
                    // Caching is on here, so the fetched sections replace the files read on the
                    // next launch.
                    parseModelFromJson(response, true)
                }

                callback?.onResult(true)

                // Log receiving config
                EventLogger.receiveAppConfig(true, null, CustomUtils.parseTimeToString((System.currentTimeMillis() - time[0]!!)/ 1000f))
            }

            override fun onFailure(statusCode: Int, errorMessage: String, error: Throwable) {
                // The three cached models revert to their stored or bundled copies, and shop
                // config is left as it is.
                parseModelFromLocal()

                callback?.onResult(false)

                // Log receiving config
                if (!TextUtils.isEmpty(errorMessage))
                    EventLogger.receiveAppConfig(true, errorMessage, CustomUtils.parseTimeToString((System.currentTimeMillis() - time[0]!!)/ 1000f))
                else if (!TextUtils.isEmpty(error.localizedMessage))
                    EventLogger.receiveAppConfig(true, error.localizedMessage, CustomUtils.parseTimeToString((System.currentTimeMillis() - time[0]!!)/ 1000f))
                else EventLogger.receiveAppConfig(true, "null", CustomUtils.parseTimeToString((System.currentTimeMillis() - time[0]!!)/ 1000f))
            }

            override fun onCancel() {
            }
        })
        request.setMethod("POST")
        request.addHeader("Content-Type","application/json")
        request.addHeader("Client-Name", CLIENT_NAME)
        request.addHeader("Client-Version", "1.0")
        request.setData(rawData)

        request.execute()

        // The resource download starts 500 ms later on the IO dispatcher, whether or not the
        // config request has finished. Handler() binds to the calling thread's looper, so
        // fetchConfig needs a thread that has one.
        Handler().postDelayed({
            CoroutineScope(Dispatchers.IO).launch {
                ResourceManager.downloadResource()
            }
        }, 500)

    }

    /**
     * Replaces only the ads model with the bundled asset and ignores any cache file, which is kept
     * on disk.
     */
    fun localAdsConfig() {
        val text = CustomUtils.readAssetFile(ADS_DISPLAY_CONFIG_JSON)
        adsDisplayConfig = Gson().fromJson(text, GiftAdsDisplayConfig::class.java)
    }
}
