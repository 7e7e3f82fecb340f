/*
 * Hands each click, with the captured game view, to DiyGameView.onResetClick.
 */
package com.sylaza.stylist.ui.view

import android.view.View

class DiyGameViewExternalSyntheticLambda6(private val gameView: DiyGameView) : View.OnClickListener {
    override fun onClick(view: View) {
        DiyGameView.onResetClick(gameView, view)
    }
}
