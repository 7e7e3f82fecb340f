/*
 * Hands each click, with the captured game view, to DiyGameView.onDoneClick.
 */
package com.sylaza.stylist.ui.view

import android.view.View

class DiyGameViewExternalSyntheticLambda7(private val gameView: DiyGameView) : View.OnClickListener {
    override fun onClick(view: View) {
        DiyGameView.onDoneClick(gameView, view)
    }
}
