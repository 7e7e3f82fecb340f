/*
 * A no-op callback object; invoking it has no effect.
 */
package com.sylaza.stylist.ui

object ProductCashCallback : () -> Unit {
    override fun invoke() {

    }
}
