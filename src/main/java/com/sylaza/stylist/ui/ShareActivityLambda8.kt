/*
 * Click listener that passes the captured activity and the clicked view to
 * ShareActivity.initAnimationView2$lambda$15.
 */
package com.sylaza.stylist.ui

import android.view.View

class ShareActivityLambda8(private val `$activity`: ShareActivity) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.`initAnimationView2$lambda$15`(this.`$activity`, v)
   }
}
