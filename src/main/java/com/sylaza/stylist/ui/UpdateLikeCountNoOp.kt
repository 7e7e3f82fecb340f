/*
 * Singleton callback whose invocation does nothing and returns at once.
 */
package com.sylaza.stylist.ui

 object UpdateLikeCountNoOp: () -> Unit {
    override fun invoke() {

    }
}
