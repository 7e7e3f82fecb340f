/*
 * Runnable that calls ShareActivity.addShowAnimation2$lambda$11 with the captured activity.
 */
package com.sylaza.stylist.ui

class ShareActivityLambda11(private val `$activity`: ShareActivity) : Runnable {
   override fun run() {
      ShareActivity.`addShowAnimation2$lambda$11`(this.`$activity`)
   }
}
