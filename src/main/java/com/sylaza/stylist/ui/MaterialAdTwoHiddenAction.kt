/*
 * Callback that moves the share screen on by calling goNext.
 */
package com.sylaza.stylist.ui

internal class MaterialAdTwoHiddenAction(
    private val shareActivity: ShareActivity,
) : () -> Unit {

    override fun invoke() {
        shareActivity.goNext()
    }
}
