/*
 * Click listener that passes the captured activity and the clicked view to
 * ShareActivity.onCreate$lambda$2.
 */
package com.sylaza.stylist.ui

import android.view.View

class ShareActivityLambda1(private val `$activity`: ShareActivity) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.`onCreate$lambda$2`(this.`$activity`, v)
   }
}
