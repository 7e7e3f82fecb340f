/*
 * A no-op callback object whose invoke does nothing and returns Unit.
 */
package com.sylaza.stylist.ui

object DailyBonusEmptyCallback : () -> Unit {
    override fun invoke() {

    }
}
