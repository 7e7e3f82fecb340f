/*
 * A no-argument function object whose invocation deliberately does nothing.
 */
package com.sylaza.stylist.ui.view

private object RefreshMakeupProgressNoOp : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
