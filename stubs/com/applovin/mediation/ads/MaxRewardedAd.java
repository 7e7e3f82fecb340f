// Stand-in for AppLovin MAX (not rebuilt): a rewarded ad that always loads and, when shown,
// reports displayed, video started, video completed, user rewarded and hidden, in that order.
// Every callback is posted to the main thread.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.ad = new MaxAd(adUnitId);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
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
        if (!ready) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, new MaxError(-1, "Ad not ready"));
                }
            });
            return;
        }
        ready = false;
        mainHandler.post(() -> {
            MaxRewardedAdListener current = listener;
            if (current == null) {
                return;
            }
            current.onAdDisplayed(ad);
            current.onRewardedVideoStarted(ad);
            current.onRewardedVideoCompleted(ad);
            current.onUserRewarded(ad, new MaxReward());
            current.onAdHidden(ad);
        });
    }
}
