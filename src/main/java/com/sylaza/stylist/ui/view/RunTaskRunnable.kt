package com.sylaza.stylist.ui.view

/**
 * Calls GameView.runTask with the held GameView when run.
 */
class RunTaskRunnable(val gameView: GameView) : Runnable {

    override fun run() {
        GameView.runTask(gameView)
    }
}
