package com.sylaza.stylist.ui.view

import android.view.View

/**
 * Holds its GameView and passes clicks to GameView.handleFourthClick.
 */
class FourthClickListener(val gameView: GameView) : View.OnClickListener {

    override fun onClick(view: View) {
        GameView.handleFourthClick(gameView, view)
    }
}
