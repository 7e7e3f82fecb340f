/*
 * Tests starting a level whose files are not bundled. Setup copies the catalogue's first level
 * under a new random metaId with an empty zipName, runs the resource sync, and makes that level's
 * day current. The @After step restores the original catalogue and syncs again, so later tests see
 * only the bundled levels. One test expects the start button to reach GameActivity. The other
 * points the resource URL at a closed port so the download fails, then restores the URL and
 * retries through the error dialog's reload button.
 */
package com.sylaza.stylist.ui

import android.os.Looper
import android.view.View
import com.sylaza.stylist.R
import com.sylaza.stylist.awaitMain
import com.sylaza.stylist.awaitStarted
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.GameServers

/** Start "Day N" on a level whose files are not bundled: the stand-in server makes its zip. */
@RunWith(RobolectricTestRunner::class)
class LevelDownloadTest {
    private lateinit var server: GameServers
    private lateinit var bundled: String

    /** The resource sync brings a catalogue with one more level, not bundled; its day is made current. */
    @Before
    fun syncCatalogueWithNewLevel() {
        server = GameServers.shared()
        bundled = server.asset("resource.json")!!
        // Eight characters of a random UUID make it very unlikely that the id matches a bundled
        // level, so the first { } lookup below finds the copy.
        val metaId = "standin_" + UUID.randomUUID().toString().take(8)
        val catalogue = JSONObject(bundled)
        val levels = catalogue.getJSONArray("resouces")
        // The level goes through toString and back so that it is a separate JSONObject; putting
        // metaId into levels.getJSONObject(0) itself would rename the bundled first level.
        levels.put(JSONObject(levels.getJSONObject(0).toString()).put("metaId", metaId).put("zipName", ""))
        server.put("resource.json", catalogue.toString())
        runBlocking { ResourceManager.downloadResource() }
        UsageData.INSTANCE.saveCurrentDay(ResourceManager.resourceModel().resouces.first { it.metaId == metaId }.day)
    }

    @After
    fun restoreCatalogue() {
        // Lets the start button's debounce end, then puts the bundled catalogue back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.put("resource.json", bundled)
        runBlocking { ResourceManager.downloadResource() }
    }

    @Test
    fun startDownloadsTheLevelAndOpensTheGame() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.start_layout).performClick()
        home.awaitStarted(GameActivity::class.java)
    }

    @Test
    fun failedDownloadShowsNetworkErrorAndReloadRetries() {
        val resourceUrl = System.getProperty("stylist.resourceServerUrl")
        // Binds an ephemeral loopback port and closes it at once with use. This leaves a port
        // number with nothing listening, so the level download meets a refused connection.
        val closedPort = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        System.setProperty("stylist.resourceServerUrl", "http://127.0.0.1:$closedPort/res/")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.start_layout).performClick()
        val networkError = awaitMain {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.reload_tv) != null }
        }

        System.setProperty("stylist.resourceServerUrl", resourceUrl)
        networkError.findViewById<View>(R.id.reload_tv).performClick()
        home.awaitStarted(GameActivity::class.java)
    }
}
