/*
 * Function object that runs the wrapped endFun each time it's invoked.
 */
package com.sylaza.stylist.ui

class MaterialUnlockEndAction(private val endFun: () -> Unit) : () -> Unit {
    override fun invoke() {
        endFun.invoke()
    }
}
