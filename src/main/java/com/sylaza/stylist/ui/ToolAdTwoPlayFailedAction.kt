/*
 * Callback that simply forwards to the share screen's goNext method.
 */
package com.sylaza.stylist.ui

internal class ToolAdTwoPlayFailedAction(
    private val shareActivity: ShareActivity,
) : () -> Unit {

    override fun invoke() {
        shareActivity.goNext()
    }
}
