package com.sylaza.stylist.ui.view

/**
 * Calls ToolSmallAdapter.onRun with the held GameView when run.
 */
class ToolSmallRunnable(val gameView: GameView) : Runnable {

    override fun run() {
        GameView.ToolSmallAdapter.onRun(gameView)
    }
}
