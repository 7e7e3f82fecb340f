/*
 * Hands each click, with the captured game view, to DiyGameView.onBackClick.
 */
package com.sylaza.stylist.ui.view

import android.view.View

class DiyGameViewExternalSyntheticLambda1(private val gameView: DiyGameView) : View.OnClickListener {
    override fun onClick(view: View) {
        DiyGameView.onBackClick(gameView, view)
    }
}
