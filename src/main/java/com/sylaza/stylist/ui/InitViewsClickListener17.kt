/*
 * Forwards each click to ShareActivity2.onInitViewsClick17 with the held activity and the clicked
 * view.
 */
package com.sylaza.stylist.ui

import android.view.View

class InitViewsClickListener17(private val activity: ShareActivity2) : View.OnClickListener {

    override fun onClick(view: View) {
        ShareActivity2.onInitViewsClick17(activity, view)
    }
}
