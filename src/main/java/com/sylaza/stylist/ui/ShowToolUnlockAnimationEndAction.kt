/*
 * Wraps a callback, so invoking this object simply calls that callback.
 */
package com.sylaza.stylist.ui

internal class ShowToolUnlockAnimationEndAction(val endFun: () -> Unit) : () -> Unit {
    override fun invoke() {
        endFun()
    }
}
