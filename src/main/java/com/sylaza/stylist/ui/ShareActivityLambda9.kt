/*
 * Click listener that passes the captured activity and the clicked view to
 * ShareActivity.addShowAnimation$lambda$19.
 */
package com.sylaza.stylist.ui

import android.view.View

class ShareActivityLambda9(private val `$activity`: ShareActivity) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.`addShowAnimation$lambda$19`(this.`$activity`, v)
   }
}
