/*
 * A Runnable that calls BaseGameView.lambda9 with the stored view when run.
 */
package com.sylaza.stylist.ui.view

class BaseGameViewLambda9(
    val view: BaseGameView,
) : Runnable {
    override fun run() {
        BaseGameView.lambda9(view)
    }
}
