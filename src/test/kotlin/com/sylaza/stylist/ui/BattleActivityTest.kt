/*
 * Plays the battle screen under Robolectric. openBattle goes through home and
 * BattleActivity.goToActivity and taps the intro. Each step is then ended by idling the main
 * looper to just short of the step's timer and polling until the step changes. The current step is
 * read by reflection from BattleView's private currentMaterialStep. The tests cover scoring six
 * picks and continuing through an interstitial into the day game, the rival's choices when only
 * the user's tile ranks high, a theme without necklaces that skips a step, and unlocking a tile
 * with the rewarded ad.
 */
package com.sylaza.stylist.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import com.sylaza.stylist.R
import com.sylaza.stylist.awaitMain
import com.sylaza.stylist.awaitStarted
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.models.BattleMaterialInfo
import com.sylaza.stylist.models.BattleThemeInfo
import com.sylaza.stylist.ui.view.BattleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BattleActivityTest {
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var battle: BattleActivity
    private val view: BattleView get() = battle.binding.battleView
    /**
     * Reflection because the field is private; the getter rereads it on every access.
     */
    private val step: Int
        get() = BattleView::class.java.getDeclaredField("currentMaterialStep").run { isAccessible = true; getInt(view) }

    /** Runs the main looper 50 ms at a time (the rival shuffle and the finish pictures run on other threads) until [done]. */
    private fun until(done: () -> Boolean) {
        // At most 24 × 50 polling rounds of 50 ms simulated time each; true stands for done.
        awaitMain(24, Duration.ofMillis(50)) { true.takeIf { done() } }
    }

    /** Opens the battle for theme [index] as the finish screen does, over home, and plays the intro to the first pick. */
    private fun openBattle(index: Int, prepare: (BattleThemeInfo) -> Unit = {}) {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A copy, so that prepare can replace its resource list without changing the theme held by
        // ResourceManager.
        val theme = ResourceManager.battleModel().theme[index].copy()
        prepare(theme)
        // The theme, after prepare, must still pass checkResource before it is opened.
        assertTrue(theme.checkResource())
        BattleActivity.goToActivity(home, theme)
        battle = Robolectric.buildActivity(BattleActivity::class.java, home.awaitStarted(BattleActivity::class.java)).setup().get()
        // The intro's tap starts play; step 1 is the first pick.
        battle.binding.bonusNewModeLetsGoView.performClick()
        until { step == 1 }
    }

    /** Lets the current step's 15 s timer run out (its bar shows the time left / 30 ms); returns the step that follows. */
    private fun timeOut(): Int {
        val current = step
        // Time left is progress × 30 ms: a full bar of 500 gives 15 000 ms, the whole 15 s.
        val left = battle.findViewById<ProgressBar>(R.id.progress_bar1).progress * 30L
        // Stops 100 ms short and checks the step has not moved, so it is the timer, not an earlier
        // event, that ends the step.
        looper.idleFor(Duration.ofMillis(left - 100))
        assertEquals(current, step)
        until { step != current }
        return step
    }

    @Test
    fun sixTimedPicksScoreTheirLikesAndContinuePlaysTheInterstitialIntoTheDayGame() {
        openBattle(0)
        repeat(6) {
            battle.findViewById<View>(R.id.material_bg_11).performClick()
            // A pick does not end the step; each step runs until its timer expires.
            timeOut()
        }
        until { battle.binding.resultLayout.visibility == View.VISIBLE }
        // Tile 1 holds the best material of each kind (980 likes); the rival picks among the rest.
        assertEquals(6 * 980, view.userScore)
        assertTrue(view.rivalScore < view.userScore)
        assertEquals(getString(R.string.you), battle.binding.resultScoreWinName.text.toString())
        assertEquals("${view.userScore}", battle.binding.resultScoreWinScore.text.toString())
        assertEquals("${view.rivalScore}", battle.binding.resultScoreLoseScore.text.toString())

        looper.idleFor(Duration.ofSeconds(5))
        battle.binding.resultContinue.performClick()
        var game: Intent? = null
        // The lambda assigns game as it polls, so the intent is kept once found.
        until { game = shadowOf(battle.application).nextStartedActivity; game != null }
        assertEquals(GameActivity::class.java.name, game!!.component!!.className)
        assertEquals("battle", game!!.getStringExtra("where"))
        // The "battle" interstitial was shown and closed before the game opened.
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").any { it.msg.startsWith("FinishIntVideo") && "reason=battle" in it.msg })
        assertTrue(battle.isFinishing)
    }

    @Test
    fun rivalGoesWithoutAKindWhoseOnlyMaterialAboveLevelTwoTheUserTook() {
        // Only tile 1's materials stay above level 2; the user takes all of them.
        openBattle(0) { theme ->
            theme.resource = theme.resource.map { r ->
                fun low(m: BattleMaterialInfo) = m.copy(level = if (m.likes == 980) m.level else 2)
                // Each material except the 980-like best is lowered to level 2; a theme without
                // necklaces keeps null.
                r.copy(eyemakeup = low(r.eyemakeup), lipsmakeup = low(r.lipsmakeup), clothes = low(r.clothes),
                    earrings = low(r.earrings), necklaces = r.necklaces?.let(::low))
            }
        }
        repeat(6) {
            battle.findViewById<View>(R.id.material_bg_11).performClick()
            timeOut()
        }
        until { battle.binding.resultLayout.visibility == View.VISIBLE }
        // The lose side must still show the view's rival score after a step where the rival had
        // nothing above level 2.
        assertEquals("${view.rivalScore}", battle.binding.resultScoreLoseScore.text.toString())
    }

    @Test
    fun unpickedStepsTimeOutAndANecklaceFreeThemeSkipsTheNecklaceStep() {
        openBattle(1)
        // Five timeouts with no picks: steps 2, 3, 4, 5, then 7, because theme 1 has no necklace
        // step.
        val steps = List(5) { timeOut() }
        assertEquals(listOf(2, 3, 4, 5, 7), steps)
        until { battle.binding.resultLayout.visibility == View.VISIBLE }
        assertEquals(0, view.userScore)
        // With no picks the user scores 0 and is shown on the losing side.
        assertEquals(getString(R.string.you), battle.binding.resultScoreLoseName.text.toString())
    }

    @Test
    fun lockedTileUnlocksOnlyWithTheRewardedAd() {
        openBattle(0)
        val ad = battle.findViewById<View>(R.id.material_ad_44)
        val apply = battle.findViewById<View>(R.id.material_apply_44)
        assertTrue(ad.visibility == View.VISIBLE)
        battle.findViewById<View>(R.id.material_bg_44).performClick()
        // Right after the tap the ad has not run; only idling lets the reward swap the ad badge
        // for the apply mark.
        assertTrue(ad.visibility == View.VISIBLE && apply.visibility != View.VISIBLE)
        looper.idle()
        assertTrue(ad.visibility != View.VISIBLE && apply.visibility == View.VISIBLE)
        assertEquals(1, view.adCount)
    }

    private fun getString(id: Int) = battle.getString(id)
}
