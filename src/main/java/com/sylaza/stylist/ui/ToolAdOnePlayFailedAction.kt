/*
 * Callback whose only action is calling goNext on the share screen.
 */
package com.sylaza.stylist.ui

internal class ToolAdOnePlayFailedAction(
    private val shareActivity: ShareActivity,
) : () -> Unit {

    override fun invoke() {
        shareActivity.goNext()
    }
}
