package com.sylaza.stylist.ui.view

import android.view.View

/**
 * Holds its GameView and passes clicks to GameView.handleSecondClick.
 */
class SecondClickListener(val gameView: GameView) : View.OnClickListener {

    override fun onClick(view: View) {
        GameView.handleSecondClick(gameView, view)
    }
}
