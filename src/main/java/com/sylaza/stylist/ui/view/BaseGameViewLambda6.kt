/*
 * A Runnable that calls BaseGameView.lambda6 with the stored view when run.
 */
package com.sylaza.stylist.ui.view

class BaseGameViewLambda6(
    val view: BaseGameView,
) : Runnable {
    override fun run() {
        BaseGameView.lambda6(view)
    }
}
