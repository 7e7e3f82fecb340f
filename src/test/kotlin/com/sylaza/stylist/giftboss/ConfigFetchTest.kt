package com.sylaza.stylist.giftboss

import com.sylaza.stylist.awaitMain
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.GameServers

@RunWith(RobolectricTestRunner::class)
class ConfigFetchTest {

    @Test
    fun fetchedSwitchIsAppliedAndCached() {
        val server = GameServers.shared()
        val bundled = server.asset("switchers_config.json")!!
        val unlockDIYLevel = GiftbossManager.instance.switchersConfig.unlockDIYLevel + 7
        // Without the A/B entries, so no group override hides the changed switch.
        server.put("switchers_config.json",
            JSONObject(bundled).apply { remove("listABTestKeys") }.put("unlockDIYLevel", unlockDIYLevel).toString())
        try {
            GiftbossManager.instance.fetchConfig(null)
            awaitMain { GiftbossManager.instance.switchersConfig.takeIf { it.unlockDIYLevel == unlockDIYLevel } }

            // The cache path is fixed when the manager is first built (possibly in an earlier test).
            val cache = GiftbossManager::class.java.getDeclaredField("TEMP_SWITCHERS_CONFIG_FILE")
                .apply { isAccessible = true }.get(null) as String
            assertEquals(unlockDIYLevel, JSONObject(File(cache).readText()).getInt("unlockDIYLevel"))
        } finally {
            // The bundled config back, applied and cached, for later tests in this sandbox.
            server.put("switchers_config.json", bundled)
            GiftbossManager.instance.fetchConfig(null)
            awaitMain { GiftbossManager.instance.switchersConfig.takeIf { it.unlockDIYLevel != unlockDIYLevel } }
            // As in a new process: a later launch in this sandbox gets one config callback, not two.
            GiftbossManager::class.java.getDeclaredField("hasSyncOnce").apply { isAccessible = true }
                .setBoolean(GiftbossManager.instance, false)
        }
    }
}
