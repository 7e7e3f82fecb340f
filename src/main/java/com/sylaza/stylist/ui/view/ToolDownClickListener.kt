package com.sylaza.stylist.ui.view

import android.view.View

/**
 * Holds its DiyGameView and slides the tool grid back down on click.
 */
class ToolDownClickListener(val gameView: DiyGameView) : View.OnClickListener {

    override fun onClick(view: View) {
        gameView.hideGridView()
    }
}
