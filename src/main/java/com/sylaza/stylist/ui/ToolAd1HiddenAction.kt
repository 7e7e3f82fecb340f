/*
 * Callback that moves the share screen onward by calling its goNext.
 */
package com.sylaza.stylist.ui

private class ToolAd1HiddenAction(
    val activity: ShareActivity
) : () -> Unit {
    override fun invoke() {
        activity.goNext()
    }
}
