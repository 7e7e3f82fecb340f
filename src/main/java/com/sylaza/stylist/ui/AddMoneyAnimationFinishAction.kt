package com.sylaza.stylist.ui

// Runs the end callback of the money animation on the UI thread.
internal class AddMoneyAnimationFinishAction(
    private val activity: ShareActivity2,
    private val endFun: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // Posting to the UI thread lets endFun touch views, whatever thread invokes this.
        activity.runOnUiThread { endFun() }
    }
}
