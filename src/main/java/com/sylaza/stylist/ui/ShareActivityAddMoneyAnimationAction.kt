/*
 * Runs the stored end callback on the activity's UI thread by passing a
 * ShareActivityAddMoneyAnimationEnd to runOnUiThread.
 */
package com.sylaza.stylist.ui

internal class ShareActivityAddMoneyAnimationAction(private val activity: ShareActivity, private val endFun: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        activity.runOnUiThread(ShareActivityAddMoneyAnimationEnd(endFun))
    }
}
