/*
 * Used as a no-argument function, it calls continueAction on the held activity.
 */
package com.sylaza.stylist.ui

internal class SetupViewsContinueAction(private val activity: ShareActivity2) : () -> Unit {

    override fun invoke() {
        activity.continueAction()
    }
}
