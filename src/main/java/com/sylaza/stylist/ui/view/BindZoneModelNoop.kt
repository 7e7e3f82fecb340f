/*
 * A private zero-argument function object whose invocation does nothing.
 */
package com.sylaza.stylist.ui.view

private object BindZoneModelNoop : () -> Unit {
    override fun invoke() {

    }
}
