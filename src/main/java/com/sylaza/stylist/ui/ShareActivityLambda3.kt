/*
 * Runnable that calls ShareActivity.onCreate$lambda$5 with the captured activity.
 */
package com.sylaza.stylist.ui

class ShareActivityLambda3(private val `$activity`: ShareActivity) : Runnable {
   override fun run() {
      ShareActivity.`onCreate$lambda$5`(this.`$activity`)
   }
}
