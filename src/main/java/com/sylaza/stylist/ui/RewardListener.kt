/*
 * Handles rewarded-ad outcomes: only a granted reward acts, and it does so by logging the claim
 * event and animating the multiplied money.
 */
package com.sylaza.stylist.ui

import com.mivalia.eyeArt.managers.EventLogger

internal class RewardListener(
    private val shareActivity: ShareActivity,
) : com.sylaza.stylist.ad.UserADListener {
    override fun onPlaySucceed() {}

    override fun onHidden() {}

    override fun onPlayFailed(error: String) {}

    override fun onReward() {
        if (shareActivity.isFinishing) return
        EventLogger.ClaimDayReward("reward")
        // For example, 50 collected with a multiplier of 3 animates 150, and RewardContinueAction,
        // which calls continueAction, is passed to the animation.
        shareActivity.addMoneyAnimation(
            shareActivity.collectedMoney * shareActivity.multiplyNumber,
            RewardContinueAction(shareActivity)
        )

    }
}
