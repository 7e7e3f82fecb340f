/*
 * Wraps another callback and forwards each invocation to it unchanged.
 */
package com.sylaza.stylist.ui

internal class MaterialUnlockAnimationAction(
    private val endFun: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        endFun()
    }
}
