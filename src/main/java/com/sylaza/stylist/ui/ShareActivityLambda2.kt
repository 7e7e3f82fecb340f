/*
 * Runnable that calls ShareActivity.onCreate$lambda$4 with the captured activity.
 */
package com.sylaza.stylist.ui

class ShareActivityLambda2(private val `$activity`: ShareActivity) : Runnable {
   override fun run() {
      ShareActivity.`onCreate$lambda$4`(this.`$activity`)
   }
}
