/*
 * Hides the PAGView as soon as its animation ends, leaving it hidden; start, cancel and repeat
 * events do nothing.
 */
package com.sylaza.stylist.ui.view

import android.view.View

import org.libpag.PAGView

/**
 * 动画监听 播放完成后不再显示
 */
class FinishPagViewListener : PAGView.PAGViewListener {
    override fun onAnimationStart(pagView: PAGView?) {

    }

    override fun onAnimationEnd(pagView: PAGView?) {
        pagView?.visibility = View.GONE
    }

    override fun onAnimationCancel(pagView: PAGView?) {

    }

    override fun onAnimationRepeat(pagView: PAGView?) {

    }
}
