/*
 * An ad listener that acts only on the reward event: it logs a reward claim, then starts the money
 * animation for collectedMoney times multiplyNumber and continues when that ends.
 */
package com.sylaza.stylist.ui

import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.ad.UserADListener

class SetupViewsRewardListener(val shareActivity: ShareActivity2) : UserADListener {
    override fun onPlaySucceed() {

    }

    override fun onPlayFailed(message: String) {
    }

    override fun onReward() {
        // Does nothing if the activity is already finishing.
        if (shareActivity.isFinishing) {
            return;
        }
        EventLogger.ClaimDayReward("reward")
        shareActivity.addMoneyAnimation(shareActivity.collectedMoney * shareActivity.multiplyNumber, SetupViewsRewardContinueAction(shareActivity))
    }

    override fun onHidden() {

    }
}
