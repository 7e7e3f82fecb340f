/*
 * Keeps one MAX interstitial loaded and forwards the outcome of the current play to its listener.
 * The listener is held from playAd until onHidden or onPlayFailed has been sent, then cleared, so
 * later SDK events cannot reach an old caller.
 */
package com.sylaza.stylist.ad

import android.app.Activity
import android.os.Handler
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.utils.LogE

/**
 * Wraps one MAX interstitial ad unit, the counterpart of RewardAdMax: it loads at construction and
 * reloads after every hide, display failure or load failure.
 */
class InterstitialAdMax(val activity: Activity, private val placementId: String, private val maxCount: Int) : MaxAdListener {

    private var reason: String? = null
    private var interstitialAd: MaxInterstitialAd = MaxInterstitialAd(placementId, activity)
    private var userAdListener: UserADListener? = null

    init {
        // The listener is attached before the first load, so the result of that load is not
        // missed.
        interstitialAd.setListener(this)
        interstitialAd.loadAd()
    }

    fun isReady(): Boolean {
        return interstitialAd.isReady
    }

    /**
     * Replaces any earlier listener. If nothing is loaded, it starts a load and fails at once with
     * "not ready".
     */
    fun playAd(listener: UserADListener?, reason: String) {
        this.reason = reason
        this.userAdListener = listener
        if (interstitialAd.isReady) {
            interstitialAd.showAd()
            EventLogger.startIntVideo(reason)
        } else {
            interstitialAd.loadAd()
            EventLogger.intVideoNotReady()
            userAdListener?.onPlayFailed("not ready")
            userAdListener = null
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
    }

    override fun onAdDisplayed(ad: MaxAd) {
        LogE.log("interstitial onAdDisplayed")
        userAdListener?.onPlaySucceed()
    }

    override fun onAdHidden(ad: MaxAd) {
        interstitialAd.loadAd()
        // reason stays set after a play ends, so finishIntVideo reports the reason of the most
        // recent playAd.
        reason?.let { EventLogger.finishIntVideo(it) }
        userAdListener?.onHidden()
        userAdListener = null
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Load failures retry after 3000 ms through a Handler on the calling thread's looper,
        // unlike the immediate reloads after a hide or a display failure. A pending play fails
        // with "code, message".
        Handler().postDelayed({ interstitialAd.loadAd() }, 3000)
        userAdListener?.onPlayFailed(error.code.toString() + ", " + error.message)
        userAdListener = null
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        interstitialAd.loadAd()
        userAdListener?.onPlayFailed(error.code.toString() + ", " + error.message)
        userAdListener = null
    }
}
