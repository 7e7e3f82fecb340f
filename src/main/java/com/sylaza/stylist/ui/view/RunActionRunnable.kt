/*
 * Passes the stored action to GameView.runAction when run.
 */
package com.sylaza.stylist.ui.view

class RunActionRunnable(val action: () -> Unit) : Runnable {

    override fun run() {
        GameView.runAction(action)
    }
}
