/*
 * Full-screen portrait host that picks an AdKitPlayer for the latest loaded ad and drives it from
 * the Android lifecycle. onCreate injects the fields from a new session component, chooses the
 * player and subscribes to internal events, so an AdSessionClosed event finishes the screen.
 * onStart records the first visible impression and starts or resumes play. onPause, onResume and
 * onStop keep a shared paused flag in step with the player, and onDestroy drops the subscription
 * and releases the player.
 */
package com.belrorix.adkit.external

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.belrorix.adkit.R
import com.belrorix.adkit.dagger.AdKitApplication
import com.belrorix.adkit.dagger.AdKitSessionComponent
import com.belrorix.adkit.internal.AdKitLogger
import com.belrorix.adkit.internal.AdKitScheduler
import com.belrorix.adkit.internal.AdType
import com.belrorix.adkit.internal.DisposableBag
import com.belrorix.adkit.internal.EventSubject
import com.belrorix.adkit.internal.LatestValue
import com.belrorix.adkit.internal.StopReason
import com.belrorix.adkit.player.AdKitPlayer
import com.belrorix.adkit.player.AppInstallAdPlayer
import com.belrorix.adkit.player.NoFillAdPlayer
import com.belrorix.adkit.player.ThreeVAdPlayer
import com.belrorix.adkit.player.WebViewAdPlayer

import javax.inject.Inject

/**
 * The activity used to host an ad visually inside your app.
 */
class InterstitialAdsActivity : AppCompatActivity() {

    @Inject
    internal lateinit var logger: AdKitLogger

    @Inject
    internal lateinit var scheduler: AdKitScheduler

    @Inject
    internal lateinit var latestAds: LatestValue<AdKitAd>

    @Inject
    internal lateinit var noFillAdPlayer: NoFillAdPlayer

    @Inject
    internal lateinit var threeVAdPlayer: ThreeVAdPlayer

    @Inject
    internal lateinit var appInstallAdPlayer: AppInstallAdPlayer

    @Inject
    internal lateinit var internalEventSubject: EventSubject<InternalAdKitEvent>

    @Inject
    internal lateinit var webviewAdPlayer: WebViewAdPlayer

    /**
     * Holds the internal event subscription until onDestroy clears it.
     */
    private val compositeDisposable: DisposableBag = DisposableBag()

    private var container: FrameLayout? = null

    /**
     * Set by onPause and onStop, and cleared when play resumes. For example, backgrounding runs
     * onPause then onStop, so on return onStart sees true and calls resumeAdPlay instead of
     * playAd, and the following onResume finds false and does nothing.
     */
    private var paused: Boolean = false

    /**
     * Limits AdsVisible to one emission per activity instance, even though onStart runs on every
     * return to the foreground.
     */
    private var firstImpressionRecorded: Boolean = false

    private lateinit var adkitSessionComponent: AdKitSessionComponent

    private var currentAd: AdKitAd? = null

    private var currentPlayer: AdKitPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything below reads the injected fields.
        adkitSessionComponent = AdKitApplication.createAdKitSession()
        adkitSessionComponent.inject(this)
        super.onCreate(savedInstanceState)
        // With no loaded ad or no matching player, the early returns leave currentPlayer and
        // currentAd null and skip the layout, so the lifecycle methods below do no player work.
        val currentAd = latestAds.current() ?: run {
            logger.ads(TAG, "Ads is not loaded!")
            return
        }
        val currentPlayer =
            getPlayer(currentAd) ?: run {
                logger.ads(TAG, "Unsupported ad type $currentAd")
                return
            }
        // finish only asks for the activity to close, so the setup below still runs for the
        // no-fill player.
        if (currentPlayer == noFillAdPlayer) {
            currentPlayer.fireNoFillAdTrack(currentAd.entity.noFillUrl(), currentAd.entity.noFillToken())
            finish()
        }
        setContentView(R.layout.interstitial_ads)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        supportActionBar?.hide()
        compositeDisposable.add(
            internalEventSubject
                .observeOn(scheduler.computation(TAG))
                .subscribe({
                    handleInternalAdEvent(it)
                }, {
                    logger.ads(TAG, "Unable to handle internal event!")
                })
        )
        // These fields are set only once setup has got this far, and onStart needs both of them
        // before it plays.
        this.currentPlayer = currentPlayer
        this.currentAd = currentAd
        container = findViewById(R.id.interstitial_container)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
        currentPlayer?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        currentPlayer?.pauseAdPlay()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            currentPlayer?.resumeAdPlay()
        }
    }

    override fun onStart() {
        super.onStart()
        if (!firstImpressionRecorded) {
            internalEventSubject.emit(AdsVisible)
            firstImpressionRecorded = true
        }
        val container = container ?: return
        val ad = currentAd ?: return
        if (paused) {
            paused = false
            currentPlayer?.resumeAdPlay()
        } else {
            currentPlayer?.playAd(container, ad)
        }
    }

    override fun onStop() {
        super.onStop()
        // Passes whether onPause already ran before this stop.
        currentPlayer?.stopAdPlay(StopReason.BACKGROUND, paused)
        paused = true
    }

    override fun onBackPressed() {
        // super is called only when no player is set. Otherwise the player handles Back.
        val player = currentPlayer ?: return super.onBackPressed()
        player.onBackPressed()
    }

    private fun handleInternalAdEvent(event: InternalAdKitEvent) {
        logger.ads(TAG, "Got adkit event $event")
        if (event is AdSessionClosed) {
            finish()
        }
    }

    /**
     * An ad type not listed here yields null, which makes onCreate log it and return without a
     * layout.
     */
    private fun getPlayer(ad: AdKitAd): AdKitPlayer? = when (ad.adType) {
        AdType.AD_TYPE_3V -> threeVAdPlayer
        AdType.AD_TYPE_APP_INSTALL -> appInstallAdPlayer
        AdType.AD_TYPE_WEB_VIEW -> webviewAdPlayer
        AdType.AD_TYPE_NO_FILL -> noFillAdPlayer
        else -> null
    }


    companion object {
        const val TAG = "InterstitialAdsActivity"
    }
}
