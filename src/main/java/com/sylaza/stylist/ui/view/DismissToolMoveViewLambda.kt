/*
 * A callback that, when invoked, only forwards the call to the wrapped endFun.
 */
package com.sylaza.stylist.ui.view

private data class DismissToolMoveViewLambda(private val endFun: () -> Unit) : () -> Unit {
    override fun invoke() {
        endFun.invoke()
    }
}
