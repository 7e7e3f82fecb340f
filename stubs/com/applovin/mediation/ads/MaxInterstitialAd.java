// Stand-in for AppLovin MAX (not rebuilt): an interstitial ad that always loads and, when shown,
// reports displayed and hidden, in that order. Every callback is posted to the main thread.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.ad = new MaxAd(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    /** Shows the loaded ad, which is then used up; without one, reports a display failure. */
    public void showAd() {
        boolean shown = ready;
        ready = false;
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!shown) {
                listener.onAdDisplayFailed(ad, new MaxError(-1, "Ad not ready"));
                return;
            }
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }
}
