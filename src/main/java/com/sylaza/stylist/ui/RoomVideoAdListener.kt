/*
 * Rewarded-ad listener for the room video. Only onReward acts: it starts a money animation of
 * roomVideoRewards cash with an empty completion callback. The other callbacks do nothing.
 */
package com.sylaza.stylist.ui

import android.graphics.Point
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ActivityMainBinding
import com.sylaza.stylist.giftboss.GiftbossManager

class RoomVideoAdListener(private val binding: ActivityMainBinding,
                          private val activity: MainActivity) : UserADListener {
    override fun onPlaySucceed() {

    }

    override fun onReward() {
        val intArray = IntArray(2)
        // The start point is the horizontal center of roomRewardLayout's top edge in window
        // coordinates. For example, x = 100, width 60 and y = 400 give (130, 400).
        binding.roomRewardLayout.getLocationInWindow(intArray)
        activity.addMoneyAnimation(
            Point(intArray[0] + binding.roomRewardLayout.width / 2,
                intArray[1]), GiftbossManager.instance.switchersConfig.roomVideoRewards) {

        }
    }

    override fun onHidden() {

    }

    override fun onPlayFailed(error: String) {

    }
}
