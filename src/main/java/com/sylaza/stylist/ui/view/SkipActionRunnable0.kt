/*
 * Runnable that forwards to SkipAction2.runLambda0 with the stored view.
 */
package com.sylaza.stylist.ui.view

internal class SkipActionRunnable0(
    private val view: BaseGameView
) : Runnable {
    override fun run() = SkipAction2.runLambda0(view)
}
