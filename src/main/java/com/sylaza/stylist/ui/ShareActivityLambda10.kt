/*
 * Click listener that passes the captured activity and the clicked view to
 * ShareActivity.addShowAnimation2.
 */
package com.sylaza.stylist.ui

import android.view.View

class ShareActivityLambda10(private val `$activity`: ShareActivity) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.addShowAnimation2(this.`$activity`, v)
   }
}
