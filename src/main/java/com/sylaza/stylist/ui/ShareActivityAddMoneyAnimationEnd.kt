/*
 * Runnable adapter that calls the given end callback when run and holds no other state.
 */
package com.sylaza.stylist.ui

class ShareActivityAddMoneyAnimationEnd(private val endFun: () -> Unit) : Runnable {
    override fun run() {
        endFun.invoke()
    }
}
