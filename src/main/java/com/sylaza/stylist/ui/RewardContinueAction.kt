/*
 * Callback that resumes the share screen's flow by calling continueAction.
 */
package com.sylaza.stylist.ui

internal class RewardContinueAction(
    private val shareActivity: ShareActivity,
) : () -> Unit {

    override fun invoke() {
        shareActivity.continueAction()
    }
}
