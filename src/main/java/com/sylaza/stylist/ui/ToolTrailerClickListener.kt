/*
 * Forwards each click to ShareActivity2.onToolTrailerClick with the held activity and the clicked
 * view.
 */
package com.sylaza.stylist.ui

import android.view.View

class ToolTrailerClickListener(private val activity: ShareActivity2) : View.OnClickListener {

    override fun onClick(view: View) {
        ShareActivity2.onToolTrailerClick(activity, view)
    }
}
