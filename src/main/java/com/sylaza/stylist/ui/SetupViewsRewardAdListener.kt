/*
 * Acts on a rewarded ad only in onReward; the hidden, failed and succeeded callbacks do nothing.
 */
package com.sylaza.stylist.ui

import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.ad.UserADListener

class SetupViewsRewardAdListener internal constructor(private val activity: ShareActivity2) : UserADListener {

    override fun onHidden() {}

    override fun onPlayFailed(error: String) {}

    override fun onPlaySucceed() {}

    override fun onReward() {
        // A reward that arrives while the activity is finishing is dropped, so nothing is logged
        // and no animation starts.
        if (activity.isFinishing) {
            return
        }
        EventLogger.ClaimDayReward("reward")
        // The amount is collectedMoney times multiplyNumber, for example 50 × 2 = 100, and
        // continueAction is passed as the end callback.
        activity.addMoneyAnimation(activity.collectedMoney * activity.multiplyNumber) { activity.continueAction() }
    }
}
