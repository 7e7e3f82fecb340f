/*
 * A no-argument callback whose only effect is running the endFun it was given.
 */
package com.sylaza.stylist.ui.view

internal class DismissToolMoveCallback(
    private val endFun: () -> Unit
) : () -> Unit {
    override fun invoke() {
        endFun()
    }
}
