/*
 * Chooses and plays ads for the whole app through the single instance. init builds one RewardAdMax
 * or InterstitialAdMax per configured placement, and each play method takes the first unit that
 * reports ready, in config order. The placed interstitial path counts calls per reason in
 * placeCallCounts and checks them with canPlay. On success it falls through to the plain
 * interstitial play, which stamps lastInterstitialTime for later interval checks. Call counts and
 * that time live only in memory, so they start over with each process.
 */
package com.sylaza.stylist.ad;

import android.app.Activity;

import com.mivalia.eyeArt.managers.EventLogger;
import com.sylaza.stylist.giftboss.DateSetting;
import com.sylaza.stylist.giftboss.GiftAdsDisplayConfig;
import com.sylaza.stylist.giftboss.GiftVideoConfig;
import com.sylaza.stylist.giftboss.GiftbossManager;
import com.sylaza.stylist.giftboss.PlaceVideoConfig;
import com.sylaza.stylist.managers.UsageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Plays the rewarded and interstitial ads of the placements in GiftAdsDisplayConfig. A placed
 * interstitial (PlaceVideoConfig) plays only when its rules allow it: enabled, waitingTime seconds
 * after launch, min_ad_interval seconds after the last ad, and its timing for the current day
 * (from call number begin on, with ratio percent chance; after max_ad_interval seconds without an
 * ad the chance is ignored).
 */
public class AdsPlayManager {

    public static final AdsPlayManager instance = new AdsPlayManager();

    private final List<RewardAdMax> rewardAds = new ArrayList<>();
    private final List<InterstitialAdMax> interstitialAds = new ArrayList<>();
    /**
     * Calls per reason string since process start. A reason never seen has no entry and counts as
     * 0.
     */
    private final Map<String, Integer> placeCallCounts = new HashMap<>();
    private final Random random = new Random();
    /**
     * Zero until an interstitial is handed to a unit, so the first interval check sees a gap as
     * large as the current time.
     */
    private long lastInterstitialTime;

    public static AdsPlayManager getInstance() {
        return instance;
    }

    /** Builds the ad units once, from the placements of the ads display config. */
    public void init(Activity activity) {
        // An existing unit makes init return at once, so repeated calls keep the first activity
        // and units. If placements were still null or empty, a later call can build them.
        if (!rewardAds.isEmpty() || !interstitialAds.isEmpty()) {
            return;
        }
        GiftAdsDisplayConfig.PlacementConfig placements = GiftbossManager.Companion.getInstance().adsDisplayConfig.getPlacement_config();
        if (placements == null) {
            return;
        }
        for (GiftAdsDisplayConfig.AdConfig config : placements.getRewardConfigs()) {
            rewardAds.add(new RewardAdMax(activity, config.getPlacementId(), config.getCount()));
        }
        for (GiftAdsDisplayConfig.AdConfig config : placements.getInterstitialConfigs()) {
            interstitialAds.add(new InterstitialAdMax(activity, config.getPlacementId(), config.getCount()));
        }
    }

    public boolean isRewardReady() {
        return readyReward() != null;
    }

    public boolean isInterstitialReady() {
        return readyInterstitial() != null;
    }

    /** isUnlock marks the unlock and double-reward placements; both kinds play alike. */
    public void playRewordAd(Activity activity, UserADListener listener, String reason, boolean isUnlock) {
        RewardAdMax ad = readyReward();
        if (ad == null) {
            EventLogger.INSTANCE.rewardVideoNotReady();
            if (listener != null) {
                listener.onPlayFailed("not ready");
            }
            // After a miss, every reward unit is asked to load again; the interstitial branch
            // below does not do this.
            for (RewardAdMax each : rewardAds) {
                each.loadAd();
            }
            return;
        }
        ad.playAd(listener, reason);
    }

    public void playInterstitialAd(Activity activity, UserADListener listener, String reason) {
        InterstitialAdMax ad = readyInterstitial();
        if (ad == null) {
            EventLogger.INSTANCE.intVideoNotReady();
            if (listener != null) {
                listener.onPlayFailed("not ready");
            }
            return;
        }
        // Stamped before playAd, so a play that then fails still counts toward min_ad_interval for
        // the next placed interstitial.
        lastInterstitialTime = System.currentTimeMillis();
        ad.playAd(listener, reason);
    }

    /** Plays only when the placement's rules allow it; a refused play reports onPlayFailed. */
    public void playInterstitialAd(Activity activity, PlaceVideoConfig config, UserADListener listener, String reason, boolean countCall) {
        // With countCall false the count is read but not raised, so a check can repeat without
        // moving toward the begin threshold. For example, with begin 3 and two earlier counted
        // calls, this counted call makes calls 3 and passes the begin check.
        int calls = placeCallCounts.containsKey(reason) ? placeCallCounts.get(reason) : 0;
        if (countCall) {
            placeCallCounts.put(reason, ++calls);
        }
        if (!canPlay(config, calls)) {
            if (listener != null) {
                listener.onPlayFailed("not allowed");
            }
            return;
        }
        playInterstitialAd(activity, listener, reason);
    }

    private boolean canPlay(PlaceVideoConfig config, int calls) {
        // VIP users and disabled placements never play; the placement counts as enabled only when
        // enabled is exactly 1.
        if (UsageData.Companion.getINSTANCE().isVip() || config.getEnabled() != 1) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A missing launch time reads as 0, so the difference is huge and the waiting time counts
        // as already passed.
        if (now - UsageData.Companion.getINSTANCE().getLongValue(UsageData.KEY_LAUNCH_TIME, 0L) < config.getWaitingTime() * 1000L) {
            return false;
        }
        long lastAd = lastInterstitialTime;
        // With the switch on, the later of the in-memory interstitial time and the time stored
        // under KEY_LAST_AD_PLAY_TIME is the one that counts.
        if (GiftbossManager.Companion.getInstance().switchersConfig.getRewardAdHasInterval()) {
            lastAd = Math.max(lastAd, UsageData.Companion.getINSTANCE().getLongValue(UsageData.KEY_LAST_AD_PLAY_TIME, 0L));
        }
        GiftVideoConfig videoConfig = GiftbossManager.Companion.getInstance().videoConfig;
        long sinceLastAd = now - lastAd;
        // For example, with min_ad_interval 30 and the last ad 20,000 ms ago, 20,000 < 30,000, so
        // nothing plays.
        if (sinceLastAd < videoConfig.getMin_ad_interval() * 1000L) {
            return false;
        }
        DateSetting timing = timingOfDay(config.getTiming(), UsageData.Companion.getINSTANCE().getCurrentDay());
        // When no entry applies to today, a placement with no timing list plays freely, but one
        // whose entries all start on later days does not.
        if (timing == null) {
            return config.getTiming() == null || config.getTiming().isEmpty();
        }
        if (calls < timing.getBegin()) {
            return false;
        }
        // With ratio 40, the ad plays when nextInt(100) gives 0 to 39, a 40% chance. Once
        // sinceLastAd reaches max_ad_interval seconds, the roll is skipped and the ad plays.
        return sinceLastAd >= videoConfig.getMax_ad_interval() * 1000L || random.nextInt(100) < timing.getRatio();
    }

    /** The timing entry with the highest day not after the given day. */
    private DateSetting timingOfDay(List<DateSetting> timing, int day) {
        DateSetting found = null;
        if (timing != null) {
            for (DateSetting each : timing) {
                // For example, entries for days 1, 3 and 7 with day 5 pick day 3. Day 0 matches
                // none, and null is returned.
                if (each.getDay() <= day && (found == null || each.getDay() > found.getDay())) {
                    found = each;
                }
            }
        }
        return found;
    }

    private RewardAdMax readyReward() {
        // The first ready unit in config order wins, so earlier placements are always tried first.
        for (RewardAdMax ad : rewardAds) {
            if (ad.isReady()) {
                return ad;
            }
        }
        return null;
    }

    private InterstitialAdMax readyInterstitial() {
        for (InterstitialAdMax ad : interstitialAds) {
            if (ad.isReady()) {
                return ad;
            }
        }
        return null;
    }
}
