/*
 * Runnable that calls ShareActivity.playBingoAni$lambda$38 with the captured activity.
 */
package com.sylaza.stylist.ui

class ShareActivityLambda23(private val `$activity`: ShareActivity) : Runnable {
   override fun run() {
      ShareActivity.`playBingoAni$lambda$38`(this.`$activity`)
   }
}
