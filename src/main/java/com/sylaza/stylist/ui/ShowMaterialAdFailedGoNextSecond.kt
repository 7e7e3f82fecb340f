/*
 * When invoked, this callback moves the share activity on through goNext.
 */
package com.sylaza.stylist.ui

internal class ShowMaterialAdFailedGoNextSecond(val shareActivity: ShareActivity2) : () -> Unit {
    override fun invoke() {
        shareActivity.goNext()
    }
}
