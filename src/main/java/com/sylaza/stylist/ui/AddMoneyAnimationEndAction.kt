/*
 * Invoking this posts the wrapped callback onto the activity's UI thread.
 */
package com.sylaza.stylist.ui

internal class AddMoneyAnimationEndAction(val shareActivity: ShareActivity2, val endFun: () -> Unit) : () -> Unit {
    override fun invoke() {
        shareActivity.runOnUiThread {
            endFun()
        }
    }
}
