package com.sylaza.stylist.ui.view

import android.view.View

/**
 * Holds its DiyGameView and slides the tool grid up on click.
 */
class ToolUpClickListener(val gameView: DiyGameView) : View.OnClickListener {

    override fun onClick(view: View) {
        gameView.showGridView()
    }
}
