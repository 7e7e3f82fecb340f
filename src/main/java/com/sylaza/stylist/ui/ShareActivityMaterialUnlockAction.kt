/*
 * Zero-argument callback that only calls goNext on the held activity.
 */
package com.sylaza.stylist.ui

internal class ShareActivityMaterialUnlockAction(private val activity: ShareActivity) : () -> Unit {
    override fun invoke() {
        activity.goNext()
    }
}
