/*
 * Drives the daily bonus reward. It checks once per attempt whether a rewarded ad is ready, and
 * while it is not, it waits for the next ticker signal. When the ad is ready, it records the bonus
 * button's center, hides the bonus UI and plays the ad. The reward then starts a money animation
 * and opens the gift layout afterwards. This function owns the ticker channel and cancels it on
 * every exit.
 */
package com.sylaza.stylist.ui

import android.graphics.Point
import android.view.View
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ActivityMainBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.utils.showToast
import kotlinx.coroutines.channels.ReceiveChannel

// Waits up to five ticks for a rewarded ad to be ready, then plays it or shows a toast.
suspend fun dailyBonusRewardLoop(tickerChannel: ReceiveChannel<Unit>,
                                 binding: ActivityMainBinding,
                                 activity: MainActivity) {
    // There are five attempts, indexed 0 to 4, so at most five ticks are consumed before giving
    // up.
    for (i in 0..4) {
        if (!AdsPlayManager.getInstance().isRewardReady()) {
            // Suspends until the caller's ticker emits, which paces the readiness checks. Even the
            // last failed check waits for a tick before giving up.
            tickerChannel.receive()
            // After the fifth unready check, the loader is hidden and the user sees a "video not
            // available" toast.
            if (i == 4) {
                binding.dailyBonusLoadingView.visibility = View.GONE
                binding.freeBonusLayout.showToast(activity.getString(R.string.video_not_available))
                break
            } else {
                continue
            }
        } else {
            // The animation start point is the center of freeBonusLayout in window coordinates.
            // For example, position (100, 200) and size 80x40 give the point (140, 220).
            val intArray = IntArray(2)
            binding.freeBonusLayout.getLocationInWindow(intArray)
            val point = Point(
                intArray[0] + binding.freeBonusLayout.width / 2,
                intArray[1] + binding.freeBonusLayout.height / 2
            )
            activity.hideDailyBonus()
            binding.dailyBonusLoadingView.visibility = View.GONE
            // The ad plays on the first activity in CustomApplication.activityList, or on this
            // activity when that list is empty.
            val activity1 = CustomApplication.activityList.firstOrNull() ?: activity
            AdsPlayManager.getInstance().playRewordAd(
                activity1,
                object : UserADListener {
                    override fun onPlaySucceed() {

                    }

                    override fun onReward() {
                        // The cash amount is dailyRewardCashNum times dailyRewardCashScale, for
                        // example 50 * 2 = 100. showGiftLayout runs once the animation's callback
                        // fires.
                        activity.addMoneyAnimation(
                            point, GiftbossManager.instance.switchersConfig.dailyRewardCashNum * GiftbossManager.instance.switchersConfig.dailyRewardCashScale) {
                            activity.showGiftLayout()
                        }
                    }

                    override fun onHidden() {

                    }

                    override fun onPlayFailed(error: String) {

                    }
                },
                "ad_dailyBonus",
                false
            )
            tickerChannel.cancel()
            break
        }
    }
    // Also reached when no ad became ready, so the ticker is cancelled on both paths.
    tickerChannel.cancel()
}
