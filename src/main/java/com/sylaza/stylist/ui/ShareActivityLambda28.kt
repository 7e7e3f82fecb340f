/*
 * Click listener that passes the activity, the captured callback and the clicked view to
 * ShareActivity.clickExplosionBtnPress$lambda$47.
 */
package com.sylaza.stylist.ui

import android.view.View

class ShareActivityLambda28(
   private val `$activity`: ShareActivity,
   private val `function`: Function0<Unit>
) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.`clickExplosionBtnPress$lambda$47`(this.`$activity`, this.`function`, v);
   }
}
