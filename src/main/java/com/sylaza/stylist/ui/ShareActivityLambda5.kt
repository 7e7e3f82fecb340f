/*
 * Click listener that passes the captured activity and the clicked view to
 * ShareActivity.initAnimationView1$lambda$9.
 */
package com.sylaza.stylist.ui

import android.view.View

class ShareActivityLambda5(private val `$activity`: ShareActivity) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.`initAnimationView1$lambda$9`(this.`$activity`, v)
   }
}
