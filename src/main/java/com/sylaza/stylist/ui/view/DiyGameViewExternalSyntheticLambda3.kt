/*
 * Runnable handing the captured Function0 to DiyGameView.invokeCallback when run.
 */
package com.sylaza.stylist.ui.view

class DiyGameViewExternalSyntheticLambda3(private val function: Function0<Unit>) : Runnable {
    override fun run() {
        DiyGameView.invokeCallback(function)
    }
}
