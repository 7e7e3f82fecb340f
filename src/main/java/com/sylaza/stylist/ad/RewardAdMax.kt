/*
 * Wraps one AppLovin MAX rewarded ad placement and passes its callbacks on to a single
 * UserADListener given for each play. The constructor creates the ad, registers this object as its
 * listener and starts the first load. playAd stores the reason and the listener, then shows the ad
 * if it is ready, or reloads it and reports "not ready" at once. A display failure, a hide or a
 * load failure each start a reload and then drop the listener, so a listener only hears about its
 * own play.
 */
package com.sylaza.stylist.ad

import android.app.Activity
import android.os.Handler
import com.mivalia.eyeArt.managers.EventLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.utils.LogE

class RewardAdMax(val activity: Activity, private val placementId: String, private val maxCount: Int) : MaxRewardedAdListener {

    companion object{
        const val TAG = "max"
    }
    /**
     * Set by playAd and read again in onUserRewarded for the finish events, so a play must start
     * before any reward arrives.
     */
    private var reason: String? = null
    private var rewardAd: MaxRewardedAd
    /**
     * Listener for the current play only; notifyError and notifyHidden clear it, so later
     * callbacks reach no caller.
     */
    private var userAdListener: UserADListener? = null

    init {
        rewardAd = MaxRewardedAd.getInstance(this.placementId, activity)
        rewardAd.setListener(this)
        rewardAd.loadAd()
    }

    private fun notifyError(error: String) {
        if (userAdListener != null) userAdListener?.onPlayFailed(error)
        cleanListener()
    }

    private fun notifyHidden() {
        if (userAdListener != null) userAdListener?.onHidden()
        cleanListener()
    }

    /**
     * Saves the reward time under "last_ad_play_time" only when the remote switch turns on reward
     * intervals. The listener is kept, so a later hide or error can still reach it.
     */
    private fun notifyReward() {
        if (GiftbossManager.instance.switchersConfig.rewardAdHasInterval) {
            UsageData.INSTANCE.saveValue("last_ad_play_time", System.currentTimeMillis())
        }
        if (userAdListener != null) userAdListener?.onReward()
    }

    private fun notifySucceed() {
        if (userAdListener != null) userAdListener?.onPlaySucceed()
    }

    fun cleanListener() {
        userAdListener = null
    }

    fun isReady(): Boolean {
        return rewardAd.isReady
    }

    fun loadAd() {
        rewardAd.loadAd()
    }

    override fun onAdClicked(ad: MaxAd) {
        LogE.log("onAdClicked")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        LogE.log("onAdDisplayFailed")
        rewardAd.loadAd()
        notifyError(error.code.toString() + ", " + error.message)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        LogE.log("onAdDisplayed")
    }

    override fun onAdHidden(ad: MaxAd) {
        LogE.log("onAdHidden")
        rewardAd.loadAd()
        notifyHidden()
    }

    /**
     * A failed load is retried after 3000 ms through a Handler bound to the current thread's
     * looper. Any waiting caller gets the error now and is dropped.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Reload the ad
        Handler().postDelayed({ rewardAd.loadAd() }, 3000)
        notifyError(error.code.toString()+", "+error.message)
    }

    override fun onAdLoaded(ad: MaxAd) {
    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {
        LogE.log("onRewardedVideoCompleted")
        notifySucceed()
    }

    override fun onRewardedVideoStarted(ad: MaxAd) {
        LogE.log("onRewardedVideoStarted")
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        LogE.log("onUserRewarded")
        EventLogger.finishWatchVideo(reason!!)
        EventLogger.finishRewardVideo(reason!!)
        // The finish events above are logged for every reward, but the listener is told only when
        // the ad unit matches this placement.
        if(ad.adUnitId == placementId) {
            notifyReward()
        }
    }

    /**
     * Replaces any earlier listener. When the ad is not ready, the caller gets onPlayFailed("not
     * ready") before this returns and has to try again later.
     */
    fun playAd(listener: UserADListener?, reason: String) {
        this.reason = reason
        this.userAdListener = listener
        if (rewardAd.isReady) {
            rewardAd.showAd()
            EventLogger.startWatchVideo(reason)
            EventLogger.startRewardVideo(reason)
        } else {
            rewardAd.loadAd()
            notifyError("not ready")
        }
    }
}
