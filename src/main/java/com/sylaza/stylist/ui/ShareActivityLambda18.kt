/*
 * Runnable that calls ShareActivity.addShowAnimation3$lambda$29 with the captured activity.
 */
package com.sylaza.stylist.ui

class ShareActivityLambda18(private val `$activity`: ShareActivity) : Runnable {
   override fun run() {
      ShareActivity.`addShowAnimation3$lambda$29`(this.`$activity`)
   }
}
