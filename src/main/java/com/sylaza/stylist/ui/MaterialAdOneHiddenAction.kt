/*
 * Callback that only advances the share screen by calling its goNext.
 */
package com.sylaza.stylist.ui

internal class MaterialAdOneHiddenAction(
    private val shareActivity: ShareActivity,
) : () -> Unit {

    override fun invoke() {
        shareActivity.goNext()
    }
}
