/*
 * Calls GameView.playPag with the stored PAGView each time it is run.
 */
package com.sylaza.stylist.ui.view

import org.libpag.PAGView

class PlayPagRunnable(val pagView: PAGView) : Runnable {

    override fun run() {
        GameView.playPag(pagView)
    }
}
