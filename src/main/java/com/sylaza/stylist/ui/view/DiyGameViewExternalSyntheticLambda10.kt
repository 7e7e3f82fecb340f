/*
 * Runnable that passes the captured PAGView to DiyGameView.playPagAnimation when run.
 */
package com.sylaza.stylist.ui.view

import org.libpag.PAGView

class DiyGameViewExternalSyntheticLambda10(private val pagView: PAGView) : Runnable {
    override fun run() = DiyGameView.playPagAnimation(pagView)
}
