/*
 * Checks AdsPlayManager under Robolectric: a rewarded play reports reward, then hidden, and a
 * placed interstitial is refused until the placement's waiting time since launch has passed, then
 * refused again right after one has shown. The listener records each callback as a string, so the
 * tests compare exact order.
 */
package com.sylaza.stylist.ad

import android.app.Activity
import android.os.Looper
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.UsageData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsPlayManagerTest {
    private val events = mutableListOf<String>()
    private val listener = object : UserADListener {
        override fun onPlayFailed(error: String) { events += "failed $error" }
        override fun onReward() { events += "reward" }
        override fun onHidden() { events += "hidden" }
    }

    /**
     * Idling the main looper after init runs whatever init posted there before readiness is
     * checked.
     */
    private fun readyManager(): Pair<Activity, AdsPlayManager> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdsPlayManager.instance.init(activity)
        shadowOf(Looper.getMainLooper()).idle()
        return activity to AdsPlayManager.instance
    }

    @Test
    fun rewardedPlacementPaysOutThroughRewardAdMax() {
        val (activity, ads) = readyManager()
        assertTrue(ads.isRewardReady())
        ads.playRewordAd(activity, listener, "ad_roomCash", false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("reward", "hidden"), events)
    }

    @Test
    fun placedInterstitialWaitsForLaunchTimeAndMinimumInterval() {
        val (activity, ads) = readyManager()
        val place = GiftbossManager.instance.videoConfig.ad_returnHome!!
        // Launch time is set to now, so the waiting time has not passed and the refusal is
        // reported at once, with no idling.
        UsageData.INSTANCE.saveValue(UsageData.KEY_LAUNCH_TIME, System.currentTimeMillis())
        ads.playInterstitialAd(activity, place, listener, "ad_returnHome", true)
        assertEquals(listOf("failed not allowed"), events)

        // waitingTime is in seconds: a value of 30 moves the launch back 30 000 ms, so the wait
        // counts as elapsed.
        UsageData.INSTANCE.saveValue(UsageData.KEY_LAUNCH_TIME, System.currentTimeMillis() - place.waitingTime * 1000L)
        events.clear()
        ads.playInterstitialAd(activity, place, listener, "ad_returnHome", true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("hidden"), events)

        events.clear()
        // A play straight after the shown one falls inside the minimum interval and is refused.
        ads.playInterstitialAd(activity, place, listener, "ad_returnHome", true)
        assertEquals(listOf("failed not allowed"), events)
    }
}
