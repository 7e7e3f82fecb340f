/*
 * PAG animation listener that hides the finished view and then runs an optional callback.
 */
package com.sylaza.stylist.ui.view

import android.view.View

import org.libpag.PAGView

class BattleViewAnimationListener(private val endFun: (() -> Unit)?) : PAGView.PAGViewListener {
    override fun onAnimationCancel(view: PAGView?) {
    }

    override fun onAnimationEnd(view: PAGView?) {
        // The view is hidden before the callback runs, so the callback sees it already gone.
        view?.visibility = View.GONE
        endFun?.invoke()
    }

    override fun onAnimationRepeat(view: PAGView?) {
    }

    override fun onAnimationStart(view: PAGView?) {
    }

}
