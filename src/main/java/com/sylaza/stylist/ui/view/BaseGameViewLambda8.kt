/*
 * A Runnable that calls BaseGameView.lambda8 with the stored view when run.
 */
package com.sylaza.stylist.ui.view

class BaseGameViewLambda8(
    val view: BaseGameView,
) : Runnable {
    override fun run() {
        BaseGameView.lambda8(view)
    }
}
