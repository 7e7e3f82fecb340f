/*
 * Used as a no-argument function, it calls goNext on the held activity.
 */
package com.sylaza.stylist.ui

internal class ToolUnlockSecondGoNextAction(private val activity: ShareActivity2) : () -> Unit {

    override fun invoke() {
        activity.goNext()
    }
}
