/*
 * Runnable that calls ShareActivity.onCreate$lambda$0 with the captured activity.
 */
package com.sylaza.stylist.ui

class ShareActivityLambda0(private val `$activity`: ShareActivity) : Runnable {
   override fun run() {
      ShareActivity.`onCreate$lambda$0`(this.`$activity`)
   }
}
