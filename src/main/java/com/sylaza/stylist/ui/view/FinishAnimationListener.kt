/*
 * A PAGView listener that hides the view when its animation ends. Start, cancel, repeat and update
 * events are ignored, so a cancelled animation leaves the view visible.
 */
package com.sylaza.stylist.ui.view

import android.view.View

import org.libpag.PAGView

private class FinishAnimationListener() : PAGView.PAGViewListener {
    override fun onAnimationStart(p0: PAGView?) {

    }

    override fun onAnimationEnd(p0: PAGView?) {
        p0?.visibility = View.GONE
    }

    override fun onAnimationCancel(p0: PAGView?) {

    }

    override fun onAnimationRepeat(p0: PAGView?) {

    }

    override fun onAnimationUpdate(p0: PAGView?) {

    }
}
