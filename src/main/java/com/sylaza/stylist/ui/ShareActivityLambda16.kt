/*
 * Click listener that passes the captured activity and the clicked view to
 * ShareActivity.addShowAnimation3$lambda$26.
 */
package com.sylaza.stylist.ui

import android.view.View

class ShareActivityLambda16(private val `$activity`: ShareActivity) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.`addShowAnimation3$lambda$26`(this.`$activity`, v)
   }
}
