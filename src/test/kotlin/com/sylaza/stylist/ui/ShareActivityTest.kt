/*
 * Exercises the finish screens ShareActivity and ShareActivity2 as their goToActivity helpers
 * start them. freshInstall wipes UsageData's preferences by reflection and resets the activity
 * list, the save path and three config switches, because all of these are statics that outlive a
 * test method. open() builds a finished level, lets goToActivity record an intent from a bare host
 * Activity, and builds the chosen screen from that intent. waitFor advances the looper in 100 ms
 * steps while the screens count up. The tests then follow the chain of panels that claim or no
 * thanks leads to.
 */
package com.sylaza.stylist.ui

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.awaitMain
import com.sylaza.stylist.awaitStarted
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.ui.view.RateUsDialog
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.CustomUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import standin.GameServers

/** The finish screens as a finished level opens them (GameActivity.goToShare). */
@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val config get() = GiftbossManager.instance.switchersConfig
    private val data get() = UsageData.INSTANCE
    /** Stands for the screen that starts the next one. */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** Statics outlive a test method; this makes each one start like a fresh install. */
    @Before
    fun freshInstall() {
        GameServers.shared()
        // mPref is private, so reflection reaches it. commit() clears it synchronously, so no
        // value from an earlier test is left when the screen reads it.
        UsageData::class.java.getDeclaredField("mPref").apply { isAccessible = true }
            .let { (it.get(data) as SharedPreferences).edit().clear().commit() }
        // activityList is static, so without clearing it would keep entries from earlier tests.
        CustomApplication.activityList.clear()
        Constants.savedDirPath = app.filesDir.path + "/savedImage/"
        config.finishPageNewStyle = false
        config.enableBonusDIY = false
        config.roomUpgradeAutoShow = false
    }

    /** A bundled level of [day], as the game holds it when it finishes. */
    private fun level(day: Int): CanvasModel {
        val picture = ResourceManager.resourceModel().resouces.first { it.day == day }
        var model: CanvasModel? = null
        // The constructor hands the model back through its callback, possibly later, so awaitMain
        // waits until model is set.
        CanvasModel(picture) { model = it }
        return awaitMain { model }
    }

    private fun open(type: Class<out Activity>, day: Int = 1): Activity {
        val model = level(day)
        if (type == ShareActivity2::class.java) ShareActivity2.goToActivity(host, model, null, null, false)
        else ShareActivity.goToActivity(host, model, null, null, false)
        // Under Robolectric, goToActivity only records the intent. Building the activity from
        // nextStartedActivity is what creates the screen with those extras.
        return Robolectric.buildActivity(type, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** Marks the level's tool and materials as unlocked, so the chain skips those two panels. */
    private fun skipUnlockPanels(day: Int) {
        val picture = ResourceManager.resourceModel().resouces.first { it.day == day }
        data.saveToolUnlock(picture.unLockTool!!)
        ResourceManager.materialModeList().filter { it.metaId == picture.metaId }
            .forEach { m -> m.materialNameList.forEach { data.saveUnlockedMaterialName(it) } }
    }

    /** Lets time pass on the main looper (the screens count up on timers) until [done] gives a value. */
    private fun <T : Any> waitFor(done: () -> T?): T = awaitMain(step = Duration.ofMillis(100), done = done)

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun goToShareOpensTheScreenTheConfigPicksAndCountsLikesUp() {
        val model = level(1)
        GameActivity.goToActivity(host, model, false, "list")
        val game = Robolectric.buildActivity(GameActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The same GameActivity is reused, so goToShare is checked first with the flag off and
        // then with it on.
        for ((newStyle, type) in listOf(false to ShareActivity::class.java, true to ShareActivity2::class.java)) {
            config.finishPageNewStyle = newStyle
            game.goToShare(null, null)
            val share = Robolectric.buildActivity(type, game.awaitStarted(type)).setup().get()
            val likes = model.pictureModel.heartCount
            waitFor { text(share, R.id.like_num_tv).takeIf { it == likes.toString() } }
            // The collected amount must equal CustomUtils.parseLikeToMoney of the final like
            // count, so the count-up has to finish first.
            assertEquals(CustomUtils.parseLikeToMoney(likes).toString(), text(share, R.id.collected_num_tv))
        }
    }

    @Test
    fun claimThroughRewardedAdSavesNTimesAndNoThanksOnce() {
        val n = config.claimCashMultiple
        // Three cases: claim on each screen style, then no thanks on the old style, each with a
        // fresh screen from open().
        for ((type, claim) in listOf(ShareActivity::class.java to R.id.clam_layout,
            ShareActivity2::class.java to R.id.clam_layout, ShareActivity::class.java to R.id.no_thanks_tv)) {
            val share = open(type)
            AdsPlayManager.instance.init(share)
            shadowOf(Looper.getMainLooper()).idle()
            val coins = text(share, R.id.collected_num_tv).toInt()
            val before = data.money()
            share.findViewById<View>(claim).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Example: 40 collected coins with a claimCashMultiple of 3 add 120 after claim and 40
            // after no thanks.
            assertEquals(before + coins * (if (claim == R.id.clam_layout) n else 1), data.money())
        }
    }

    @Test
    fun shareOpensChooserWithFileProviderUri() {
        val share = open(ShareActivity::class.java)
        share.findViewById<View>(R.id.share_iv).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The file travels inside the chooser's EXTRA_INTENT as EXTRA_STREAM, and it must be a
        // content Uri under the app's FileProvider authority, not a file Uri.
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.sylaza.stylist.fileProvider", uri.authority)
    }

    @Test
    fun rateUsShowsFromDayTwoOnlyOnceAndRateNowGoesOnAfterTheReviewFlow() {
        // Plays one day's level through no thanks, taps rate now whenever the dialog shows, and
        // waits until GameActivity is started. It then reports whether any RateUsDialog was shown
        // and resets the shown-dialog list for the next call.
        fun rateUsShown(day: Int): Boolean {
            skipUnlockPanels(day)
            val share = open(ShareActivity::class.java, day)
            share.findViewById<View>(R.id.no_thanks_tv).performClick()
            waitFor {
                ShadowDialog.getShownDialogs().lastOrNull { it is RateUsDialog && it.isShowing }
                    ?.apply { findViewById<View>(R.id.rate_it_now_iv).performClick() }
                // Drains started intents until one targets GameActivity; a null result keeps
                // waitFor looping.
                generateSequence { shadowOf(app).nextStartedActivity }
                    .firstOrNull { it.component?.className == GameActivity::class.java.name }
            }
            return ShadowDialog.getShownDialogs().filterIsInstance<RateUsDialog>().also { ShadowDialog.reset() }.isNotEmpty()
        }
        // UsageData is not cleared between these calls, so the second day-2 finish sees that the
        // dialog was already shown once.
        assertEquals(listOf(false, true, false), listOf(rateUsShown(1), rateUsShown(2), rateUsShown(2)))
    }

    @Test
    fun toolPanelThenMaterialPanelUnlocksMaterialsWhenTheAdPays() {
        val share = open(ShareActivity::class.java)
        AdsPlayManager.instance.init(share)
        share.findViewById<View>(R.id.no_thanks_tv).performClick()
        // Without skipUnlockPanels the tool panel comes first, and losing it moves on to the
        // material panel.
        waitFor { share.findViewById<View>(R.id.tool_unlock_lose_it_tv).takeIf { it.isShown } }.performClick()
        val getIt = waitFor { share.findViewById<View>(R.id.material_unlock_get_it_iv).takeIf { it.isShown } }
        val names = ResourceManager.materialModeList().first { it.metaId == level(1).pictureModel.metaId }.materialNameList
        // None of the level's materials is unlocked before the tap, so every unlocked name counted
        // after it comes from getIt.
        assertEquals(0, names.count { data.hasUnlockedMaterialName(it) })
        getIt.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val offered = share.findViewById<ViewGroup>(R.id.material_bg_view).childCount
        assertTrue(offered > 0)
        assertEquals(offered, names.count { data.hasUnlockedMaterialName(it) })
    }

    @Test
    fun roomUnlockOpensTheRoomOnHome() {
        skipUnlockPanels(1)
        // Auto-show on, rooms from day 1, one finished level and money for minUpgradeCash() are
        // the conditions this test sets up for the room panel.
        config.roomUpgradeAutoShow = true
        config.roomStartFrom = 1
        data.saveFinishedMetaId(ResourceManager.resourceModel().resouces.first().metaId)
        data.addMoney(ResourceManager.roomDecorateModel().minUpgradeCash())
        val share = open(ShareActivity::class.java)
        share.findViewById<View>(R.id.no_thanks_tv).performClick()
        val room = waitFor { share.findViewById<View>(R.id.room_unlock_get_it_iv).takeIf { it.isShown } }
        room.performClick()
        assertTrue(share.awaitStarted(MainActivity::class.java).getBooleanExtra("showRoom", false))
        assertTrue(share.isFinishing)
    }

    @Test
    fun bonusOfferStartsTheBattleWithItsTheme() {
        skipUnlockPanels(1)
        config.enableBonusDIY = true
        config.startBattleLevel = true
        config.bonusDIYFirstLevel = 1
        config.bonusDIYInterval = 1
        config.showBattleLevelTimes = 1
        data.saveFinishedMetaId(ResourceManager.resourceModel().resouces.first().metaId)
        val theme = ResourceManager.battleModel().theme.first()
        // The theme's files are preloaded and awaited until checkResource() reports them ready,
        // before the share screen opens.
        theme.preloading()
        awaitMain { theme.checkResource().takeIf { it } }
        val share = open(ShareActivity::class.java)
        share.findViewById<View>(R.id.no_thanks_tv).performClick()
        val battle = share.awaitStarted(BattleActivity::class.java)
        assertTrue(battle.hasExtra("battleTheme"))
        assertEquals(1, data.getIntValue("battleLevel"))
    }
}
