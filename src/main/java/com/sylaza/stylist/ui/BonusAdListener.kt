/*
 * Handles bonus-ad outcomes on the share screen: a failed play hides the bonus animation and calls
 * goNext, and a granted reward hides it and calls goDiy.
 */
package com.sylaza.stylist.ui

internal class BonusAdListener(
    private val shareActivity: ShareActivity,
) : com.sylaza.stylist.ad.UserADListener {
    override fun onPlaySucceed() {}

    override fun onHidden() {}

    override fun onPlayFailed(error: String) {
        // Does no UI work once the activity is finishing.
        if (shareActivity.isFinishing) return

        shareActivity.hideBonusAnimation()
        shareActivity.goNext()
    }

    override fun onReward() {
        if (shareActivity.isFinishing) return
        shareActivity.hideBonusAnimation()
        shareActivity.goDiy()
    }
}
