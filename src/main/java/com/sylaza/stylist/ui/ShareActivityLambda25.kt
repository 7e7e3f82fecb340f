/*
 * Click listener that passes the captured activity and the clicked view to
 * ShareActivity.showBonusAni$lambda$43.
 */
package com.sylaza.stylist.ui

import android.view.View

class ShareActivityLambda25(private val `$activity`: ShareActivity) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.`showBonusAni$lambda$43`(this.`$activity`, v)
   }
}
