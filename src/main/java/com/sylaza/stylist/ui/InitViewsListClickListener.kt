/*
 * Forwards each click to ShareActivity2.onInitViewsListClick, passing the held activity, the
 * captured list and the clicked view.
 */
package com.sylaza.stylist.ui

import android.view.View

class InitViewsListClickListener(
    private val activity: ShareActivity2,
    private val list: List<*>
) : View.OnClickListener {

    override fun onClick(view: View) {
        ShareActivity2.onInitViewsListClick(activity, list, view)
    }
}
