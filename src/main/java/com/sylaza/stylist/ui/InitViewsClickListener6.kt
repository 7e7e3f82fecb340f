/*
 * Forwards each click to ShareActivity2.onInitViewsClick6 with the held activity and the clicked
 * view.
 */
package com.sylaza.stylist.ui

import android.view.View

class InitViewsClickListener6(private val activity: ShareActivity2) : View.OnClickListener {

    override fun onClick(view: View) {
        ShareActivity2.onInitViewsClick6(activity, view)
    }
}
