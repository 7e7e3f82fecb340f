/*
 * A singleton no-argument function; calling its invoke has no effect.
 */
package com.sylaza.stylist.ui.view

object BaseGameViewBindZoneModel9 : () -> Unit {
    override fun invoke() {
    }
}
