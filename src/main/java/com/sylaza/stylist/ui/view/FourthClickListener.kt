package com.sylaza.stylist.ui.view

import android.view.View

/**
 * Holds its GameView and passes clicks to GameView.onHideGridClick.
 */
class FourthClickListener(val gameView: GameView) : View.OnClickListener {

    override fun onClick(view: View) {
        gameView.onHideGridClick(view)
    }
}
