/*
 * A shared no-argument callback whose invocation does nothing.
 */
package com.sylaza.stylist.ui.view

internal object EmptyClothActionCallback : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
