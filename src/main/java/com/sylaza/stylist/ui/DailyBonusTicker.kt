/*
 * Polls on each ticker tick until a rewarded ad is ready, then hides the daily bonus and plays the
 * ad. The reward starts a money animation from the bonus button and then shows the gift layout.
 * The caller must keep sending Unit on tickerChannel, and the channel is cancelled on both the
 * give-up path and the play path.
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

suspend fun runDailyBonusTicker(
    tickerChannel: ReceiveChannel<Unit>,
    binding: ActivityMainBinding,
    activity: MainActivity,
) {
    var isCheckPlayer = 0
    // Wait on the ticker until the rewarded ad is ready, giving up after five checks
    if (!AdsPlayManager.instance.isRewardReady()) {
        // The first tick is consumed before any recheck, so readiness is tested again only after
        // one tick has passed.
        tickerChannel.receive()
        while (true) {
            // The counter reaches 4 on the fifth pass, after four failed checks in the loop, so
            // the spinner is hidden and the not-available toast shown just before giving up.
            if (isCheckPlayer == 4) {
                binding.dailyBonusLoadingView.visibility = View.GONE
                binding.freeBonusLayout.showToast(activity.getString(R.string.video_not_available))
            }
            isCheckPlayer++
            if (isCheckPlayer > 4) {
                tickerChannel.cancel()
                return
            }
            if (AdsPlayManager.instance.isRewardReady()) {
                break
            }
            tickerChannel.receive()
        }
    }
    // Centre of the bonus button in window coordinates, taken before it is hidden. At (100, 200)
    // with size 80x40 it is (140, 220), the start point of the money animation.
    val array = intArrayOf(0, 0)
    binding.freeBonusLayout.getLocationInWindow(array)
    val point = Point(
        array[0] + binding.freeBonusLayout.width / 2, array[1] + binding.freeBonusLayout.height / 2
    )
    activity.hideDailyBonus()
    binding.dailyBonusLoadingView.visibility = View.GONE
    AdsPlayManager.instance.playRewordAd(
        CustomApplication.activityList.firstOrNull()?:activity, object : UserADListener {
            override fun onPlaySucceed() {
            }

            override fun onReward() {
                // The reward paid is dailyRewardCashNum times dailyRewardCashScale from the
                // switchers config.
                activity.addMoneyAnimation(
                    point, GiftbossManager.instance.switchersConfig.dailyRewardCashNum.times(
                        GiftbossManager.instance.switchersConfig.dailyRewardCashScale
                    )
                ) {
                    activity.showGiftLayout()
                }
            }

            override fun onHidden() {
            }

            override fun onPlayFailed(error: String) {
            }

        }, "ad_dailyBonus", false
    )
    tickerChannel.cancel()
    tickerChannel.cancel()
}
