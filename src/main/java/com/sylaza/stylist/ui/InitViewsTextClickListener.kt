/*
 * Forwards each click to ShareActivity2.onInitViewsTextClick, passing the held activity, the
 * captured text and the clicked view.
 */
package com.sylaza.stylist.ui

import android.view.View

class InitViewsTextClickListener(
    private val activity: ShareActivity2,
    private val text: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        ShareActivity2.onInitViewsTextClick(activity, text, view)
    }
}
