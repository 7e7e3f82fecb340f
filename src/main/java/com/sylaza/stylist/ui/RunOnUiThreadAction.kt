/*
 * Callback wrapper that posts the supplied endFun onto the activity's UI thread.
 */
package com.sylaza.stylist.ui

private class RunOnUiThreadAction(
    val activity: ShareActivity,
    val endFun: () -> Unit
) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread {
            endFun()
        }
    }
}
