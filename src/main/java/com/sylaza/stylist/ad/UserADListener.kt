/*
 * Callbacks for one rewarded play, each a no-op by default.
 */
package com.sylaza.stylist.ad

interface UserADListener {
    fun onPlayFailed(error: String) {}
    fun onPlaySucceed() {}
    fun onHidden() {}
    fun onReward() {}
}
