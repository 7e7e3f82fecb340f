/*
 * Forwards each click to ShareActivity2.onClaimDayFailClick with the held activity and the clicked
 * view.
 */
package com.sylaza.stylist.ui

import android.view.View

class ClaimDayFailClickListener(private val activity: ShareActivity2) : View.OnClickListener {

    override fun onClick(view: View) {
        ShareActivity2.onClaimDayFailClick(activity, view)
    }
}
