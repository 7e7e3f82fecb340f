/*
 * Click listener that passes the activity, the captured text string and the clicked view to
 * ShareActivity.initAnimationView2$lambda$11.
 */
package com.sylaza.stylist.ui

import android.view.View

class ShareActivityLambda6(private val `$activity`: ShareActivity, private val `$text`: String) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.`initAnimationView2$lambda$11`(this.`$activity`, this.`$text`, v)
   }
}
