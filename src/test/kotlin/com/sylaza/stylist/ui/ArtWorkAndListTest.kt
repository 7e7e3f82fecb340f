/*
 * Opens the artworks page and the full level list from a home screen with one finished level and
 * VIP off. It checks replaying an artwork, unlocking a locked level through the rewarded ad, and
 * the rename dialog. Each screen is built from the intent that home actually starts, found with
 * awaitStarted, so the tests follow the app's own navigation. RecyclerView tiles are polled for,
 * because their holders may not be bound yet.
 */
package com.sylaza.stylist.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylaza.stylist.R
import com.sylaza.stylist.awaitMain
import com.sylaza.stylist.awaitStarted
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import standin.GameServers

/** The artworks page and the level list, as the home screen opens them. */
@RunWith(RobolectricTestRunner::class)
class ArtWorkAndListTest {
    private lateinit var home: MainActivity

    @Before
    fun openHome() {
        GameServers.shared()
        // With VIP off, locked levels stay locked, so the unlock dialog is offered.
        UsageData.INSTANCE.isVip = false
        // A finished first level: the home screen unlocks the artworks button.
        UsageData.INSTANCE.saveFinishedMetaId(ResourceManager.resourceModel().resouces.first().metaId)
        home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Clicks a home button and builds the started activity from its intent; idling afterwards runs
     * what its setup posted.
     */
    private fun open(button: Int, type: Class<out android.app.Activity>): android.app.Activity {
        home.findViewById<View>(button).performClick()
        return Robolectric.buildActivity(type, home.awaitStarted(type)).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Gives null until the holder at that position exists, so awaitMain keeps polling.
     */
    private fun RecyclerView.tile(position: Int): View = awaitMain { findViewHolderForAdapterPosition(position)?.itemView }

    /** The game this screen starts, once its loading dialog's timed close has run. */
    private fun android.app.Activity.awaitGame(): Intent = awaitStarted(GameActivity::class.java, Duration.ofMillis(50))

    @Test
    fun finishedLevelShowsInArtworksAndReplays() {
        val artworks = open(R.id.artwork_iv, ArtWorkActivity::class.java)
        // One finished level gives a post count of "1".
        assertEquals("1", artworks.findViewById<TextView>(R.id.post_num_tv).text.toString())

        artworks.findViewById<RecyclerView>(R.id.artwork_rv).tile(0).performClick()
        // The tile opens a dialog whose replay button starts the game.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.replay_iv).performClick()
        val game = artworks.awaitGame()
        assertTrue(game.getBooleanExtra("isReplay", false))
        assertEquals("list", game.getStringExtra("where"))
    }

    @Test
    fun lockedLevelOpensOnlyAfterTheAdsReward() {
        // Any level whose day differs from the current day; its metaId flag must be unset before
        // the test.
        val locked = ResourceManager.resourceModel().resouces.first { it.day != UsageData.INSTANCE.currentDay }
        assertFalse(UsageData.INSTANCE.getBoolValue(locked.metaId))
        val list = open(R.id.all_list, AllListActivity::class.java)
        list.findViewById<RecyclerView>(R.id.all_list_rv).tile(ResourceManager.resourceModel().resouces.indexOf(locked)).performClick()
        val unlock = ShadowDialog.getLatestDialog()
        assertTrue(unlock.isShowing)
        // No activity has started yet, so the tap only showed the dialog.
        assertNull(shadowOf(list.application).nextStartedActivity)

        // After the rewarded ad pays out, the level's flag is set and the game opens with where =
        // level_list.
        unlock.findViewById<View>(R.id.unlock_ad).performClick()
        val game = list.awaitGame()
        assertEquals("level_list", game.getStringExtra("where"))
        assertTrue(UsageData.INSTANCE.getBoolValue(locked.metaId))
    }

    @Test
    fun emptyNameKeepsRenameDisabled() {
        val artworks = open(R.id.artwork_iv, ArtWorkActivity::class.java)
        artworks.findViewById<View>(R.id.username_edit).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.register_et)
        val start = dialog.findViewById<View>(R.id.register_start)
        // The start button follows the text: disabled while it is empty, enabled for any non-empty
        // name.
        assertFalse(start.isEnabled)
        name.setText("Mia")
        assertTrue(start.isEnabled)
        name.setText("")
        assertFalse(start.isEnabled)

        name.setText("Mia")
        // Confirming writes the name into the label on the artworks page.
        start.performClick()
        assertEquals("Mia", artworks.findViewById<TextView>(R.id.username_tv).text.toString())
    }
}
