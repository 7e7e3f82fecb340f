/*
 * Click listener that passes the captured activity and the clicked view to
 * ShareActivity.initAnimationView3$lambda$28.
 */
package com.sylaza.stylist.ui

import android.view.View

class ShareActivityLambda17(private val `$activity`: ShareActivity) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.`initAnimationView3$lambda$28`(this.`$activity`, v)
   }
}
