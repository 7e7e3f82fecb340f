/*
 * Ad listener that, when a reward is granted, logs the claim and plays a money animation, then
 * continues the share flow.
 */
package com.sylaza.stylist.ui

import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.ad.UserADListener

class RewardAdListener(val activity: ShareActivity) : UserADListener {
    override fun onReward() {
        if (activity.isFinishing) return
        EventLogger.ClaimDayReward("reward")
        // The amount is collectedMoney times multiplyNumber, so 50 and 3 animate 150.
        // continueAction runs only from the completion lambda.
        activity.addMoneyAnimation(activity.collectedMoney * activity.multiplyNumber) {
            activity.continueAction()
        }
    }

    override fun onHidden() {

    }

    override fun onPlayFailed(error: String) {

    }

    override fun onPlaySucceed() {

    }
}
