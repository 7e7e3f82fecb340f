/*
 * Does nothing when invoked; a no-op no-argument callback.
 */
package com.sylaza.stylist.ui

object ProductCashNoop : () -> Unit {
    override fun invoke() {}
}
