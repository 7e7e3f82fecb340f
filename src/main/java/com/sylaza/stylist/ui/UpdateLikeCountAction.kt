/*
 * Singleton no-argument callback whose invocation does nothing, for any () -> Unit slot.
 */
package com.sylaza.stylist.ui

object UpdateLikeCountAction : () -> Unit {
    override fun invoke() {
        // Nothing
    }

}
