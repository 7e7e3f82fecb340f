/*
 * Does nothing when invoked; fills a no-argument callback slot needing no action.
 */
package com.sylaza.stylist.ui

object DailyBonusNoop : () -> Unit {
    override fun invoke() {}
}
