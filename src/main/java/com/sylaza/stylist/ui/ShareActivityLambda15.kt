/*
 * Click listener that passes the captured activity and the clicked view to
 * ShareActivity.initAnimationView3$lambda$24.
 */
package com.sylaza.stylist.ui

import android.view.View

class ShareActivityLambda15(private val `$activity`: ShareActivity) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.`initAnimationView3$lambda$24`(this.`$activity`, v)
   }
}
