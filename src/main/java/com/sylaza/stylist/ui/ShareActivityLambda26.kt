/*
 * Click listener that passes the captured activity and the clicked view to
 * ShareActivity.showBonusAni$lambda$44.
 */
package com.sylaza.stylist.ui

import android.view.View

class ShareActivityLambda26(private val `$activity`: ShareActivity) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.`showBonusAni$lambda$44`(this.`$activity`, v)
   }
}
