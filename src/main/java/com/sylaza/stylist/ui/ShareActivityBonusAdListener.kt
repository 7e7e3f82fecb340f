/*
 * Routes bonus ad outcomes back to ShareActivity: a failed play hides the bonus animation and
 * calls goNext, and a reward hides it and calls goDiy.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.ad.UserADListener

class ShareActivityBonusAdListener(private val activity: ShareActivity) : UserADListener {
    override fun onPlaySucceed() {
    }

    override fun onPlayFailed(error: String) {
        // Skips all UI work once the activity is finishing.
        if (activity.isFinishing) {
            return
        }
        activity.hideBonusAnimation()
        activity.goNext()
    }

    override fun onHidden() {
    }

    override fun onReward() {
        if (activity.isFinishing) {
            return
        }
        activity.hideBonusAnimation()
        activity.goDiy()
    }

}
