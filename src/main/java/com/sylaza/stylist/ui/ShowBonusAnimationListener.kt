/*
 * Ad listener for the bonus offer. A granted reward hides the bonus animation and opens DIY, while
 * a failed play hides it and advances with goNext instead.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.ad.UserADListener

class ShowBonusAnimationListener(val activity: ShareActivity) : UserADListener {
    override fun onReward() {
        if (activity.isFinishing) return
        activity.hideBonusAnimation()
        activity.goDiy()
    }

    override fun onHidden() {

    }

    override fun onPlayFailed(error: String) {
        if (activity.isFinishing) return
        activity.hideBonusAnimation()
        activity.goNext()
    }

    override fun onPlaySucceed() {

    }
}
