package com.sylaza.stylist.ui.view

import android.view.View

/**
 * Holds its GameView and passes clicks to GameView.onFinishZoneClick.
 */
class FirstClickListener(val gameView: GameView) : View.OnClickListener {

    override fun onClick(view: View) {
        gameView.onFinishZoneClick(view)
    }
}
