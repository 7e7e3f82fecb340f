/*
 * Runnable that passes the captured RelativeLayout to DiyGameView.hideLayout when run.
 */
package com.sylaza.stylist.ui.view

import android.widget.RelativeLayout

class DiyGameViewExternalSyntheticLambda4(private val layout: RelativeLayout) : Runnable {
    override fun run() {
        DiyGameView.hideLayout(layout)
    }
}
