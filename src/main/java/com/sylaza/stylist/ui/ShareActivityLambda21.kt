/*
 * Runnable that calls ShareActivity.playBingoAni$lambda$34 with the captured activity.
 */
package com.sylaza.stylist.ui

class ShareActivityLambda21(private val `$activity`: ShareActivity) : Runnable {
   override fun run() {
      ShareActivity.`playBingoAni$lambda$34`(this.`$activity`)
   }
}
