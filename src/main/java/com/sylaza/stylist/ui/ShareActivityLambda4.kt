/*
 * Click listener that passes the activity, the captured untyped list and the clicked view to
 * ShareActivity.initAnimationView2$lambda$7.
 */
package com.sylaza.stylist.ui

import android.view.View

class ShareActivityLambda4(private val `$activity`: ShareActivity, private val `$textArray`: List<*>) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.`initAnimationView2$lambda$7`(this.`$activity`, this.`$textArray`, v)
   }
}
