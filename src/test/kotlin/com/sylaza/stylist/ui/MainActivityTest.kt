/*
 * Drives MainActivity under Robolectric on the UsageData singleton, whose stored values carry over
 * from test to test, so freshUser sets the VIP flag, bonus time, name prompt and room lock before
 * each one. Each test builds the screen with home(), taps views by id, then checks UsageData or
 * the views. Expected amounts come from switchersConfig and the ResourceManager models rather than
 * fixed numbers.
 */
package com.sylaza.stylist.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.sylaza.stylist.R
import com.sylaza.stylist.awaitMain
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.ui.view.RoomCashView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.GameServers
import java.time.Duration

/** The home screen as LaunchActivity starts it on a later run (MainActivity.goToActivity). */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val data = UsageData.INSTANCE
    private val config get() = GiftbossManager.instance.switchersConfig

    @Before
    fun freshUser() {
        GameServers.shared()
        // UsageData keeps its preferences for the whole class: each test starts as a free user who
        // has seen today's bonus and the name prompt.
        data.isVip = false
        data.saveValue("lastDailyBonusTime", System.currentTimeMillis())
        data.saveValue("showRegisterAccountName", true)
        data.saveValue("key_unlock_room", false)
    }

    /**
     * Advances the main looper 300 ms after setup, so anything MainActivity posts with a shorter
     * delay has run before a test looks at its views.
     */
    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }

    /** Waits out the diamond flight (looper time), then the counter roll (real time) until [money]. */
    private fun awaitMoney(money: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // takeIf turns every balance other than exactly money into null, so a balance that
        // overshoots keeps the wait going just as one that falls short does.
        awaitMain { data.money().takeIf { it == money } }
    }

    @Test
    fun dailyBonusClaimCreditsTheBonus() {
        // A last claim time of 0 lies long before today, so the bonus is due and dailyBonusLayout
        // shows.
        data.saveValue("lastDailyBonusTime", 0L)
        val before = data.money()
        val home = home()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.dailyBonusLayout).visibility)
        home.findViewById<View>(R.id.claimBonusLayout).performClick()
        // Example: with 100 coins before and a dailyRewardCashNum of 50, the wait ends only at
        // exactly 150.
        awaitMoney(before + config.dailyRewardCashNum)
    }

    @Test
    fun dailyBonusFreeCreditsNumTimesScaleThroughTheRewardedAdThenGivesANewItem() {
        data.saveValue("lastDailyBonusTime", 0L)
        val before = data.money()
        val unlocked = data.unlockedMaterialNames().size
        val home = home()
        home.findViewById<View>(R.id.freeBonusLayout).performClick()
        // The free path, through the rewarded ad, pays the base reward multiplied by
        // dailyRewardCashScale; for example, 50 with a scale of 3 adds 150.
        awaitMoney(before + config.dailyRewardCashNum * config.dailyRewardCashScale)
        awaitMain { home.findViewById<View>(R.id.dailyBonusGiftLayout).takeIf { it.visibility == View.VISIBLE } }
        home.findViewById<View>(R.id.dailyBonusGiftClaim).performClick()
        assertEquals(unlocked + 1, data.unlockedMaterialNames().size)
    }

    @Test
    fun emptyNameKeepsStartDisabled() {
        // false lets the name dialog show on this run; freshUser sets true so the other tests
        // never meet it.
        data.saveValue("showRegisterAccountName", false)
        home()
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.register_et)
        val start = dialog.findViewById<View>(R.id.register_start)
        assertFalse(start.isEnabled)
        // Typing and then clearing the name checks that the text listener disables the button
        // again, not just that it starts disabled.
        name.setText("Mia")
        name.setText("")
        assertFalse(start.isEnabled)
        name.setText("Mia")
        start.performClick()
        assertEquals("Mia", data.getString("key_username"))
    }

    @Test
    fun roomStaysLockedBeforeItsDay() {
        val home = home()
        home.findViewById<View>(R.id.room_iv).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.unlock_tv).text.toString()
        // The first run of digits in the lock text is taken as the unlock day; for example,
        // "Unlock on Day 3" gives 3.
        val day = Regex("\\d+").find(text)!!.value.toInt()
        assertTrue("$text on day ${data.currentDay}", day > data.currentDay)
        // The room did not open: the home list button is still there.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.all_list).visibility)
    }

    @Test
    fun decorateUpgradeSpendsThePriceAndRaisesTheLevel() {
        // true bypasses the room lock, so room_iv opens the room instead of the lock dialog.
        data.saveValue("key_unlock_room", true)
        // mirror is indexed by the current level, so this is the price of the next upgrade. Adding
        // exactly that price means the balance covers it, whatever it was before.
        val price = ResourceManager.roomDecorateModel().mirror[data.mirrorLevel()].cashCount
        data.addMoney(price)
        val before = data.money()
        val level = data.mirrorLevel()
        val home = home()
        home.findViewById<View>(R.id.room_iv).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        home.findViewById<View>(R.id.mirror_layout).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(level + 1, data.mirrorLevel())
        assertEquals(before - price, data.money())
        assertEquals("LV ${level + 1}", home.findViewById<TextView>(R.id.mirror_level).text.toString())
    }

    @Test
    fun roomCashPaysOnceHoweverQuicklyItIsTappedAgain() {
        data.saveValue("key_unlock_room", true)
        data.setMirrorLevel(2)
        val mirror = ResourceManager.roomDecorateModel().mirror[1]
        // Puts the last collection for that entry two hours back (2 × 3,600,000 ms), so cash is
        // waiting when the room opens.
        data.saveValue(mirror.descriptionString(), System.currentTimeMillis() - 2 * 3_600_000L)
        val before = data.money()
        val home = home()
        home.findViewById<View>(R.id.room_iv).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val room = home.findViewById<ViewGroup>(R.id.room_view)
        // single fails the test unless exactly one child of the room view is a RoomCashView.
        val cash = (0 until room.childCount).map(room::getChildAt).single { it is RoomCashView }
        cash.performClick()
        cash.performClick()
        awaitMoney(before + mirror.cashNumPerTime)
        // Two more seconds give a second payout time to land, so the check below would see it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(before + mirror.cashNumPerTime, data.money())
    }

    @Test
    fun settingsSwitchesSaveSoundAndVibration() {
        val home = home()
        home.findViewById<View>(R.id.setting_iv).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<SwitchButton>(R.id.sound_switch).isChecked = false
        dialog.findViewById<SwitchButton>(R.id.vibration_switch).isChecked = false
        // Each default passed to getBoolValue is the opposite of the expected value, so a key that
        // was never written fails the check.
        assertFalse(data.getBoolValue("key_sound_switch", true))
        assertFalse(data.getBoolValue("key_vibration_switch", true))
        dialog.findViewById<SwitchButton>(R.id.sound_switch).isChecked = true
        assertTrue(data.getBoolValue("key_sound_switch", false))
    }
}
