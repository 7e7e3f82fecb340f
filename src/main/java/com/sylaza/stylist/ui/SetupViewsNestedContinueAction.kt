/*
 * When invoked, this callback tells the share activity to carry on through continueAction.
 */
package com.sylaza.stylist.ui

internal class SetupViewsNestedContinueAction(val shareActivity: ShareActivity2) : () -> Unit {
    override fun invoke() {
        shareActivity.continueAction()
    }
}
