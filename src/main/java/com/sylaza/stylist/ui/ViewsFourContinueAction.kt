/*
 * Callback whose only action is calling continueAction on the share screen.
 */
package com.sylaza.stylist.ui

internal class ViewsFourContinueAction(
    private val shareActivity: ShareActivity,
) : () -> Unit {

    override fun invoke() {
        shareActivity.continueAction()
    }
}
