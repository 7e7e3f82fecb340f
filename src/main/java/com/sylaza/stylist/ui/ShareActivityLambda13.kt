/*
 * Runnable that calls ShareActivity.showToolUnlockAnimation$lambda$20 with the captured activity.
 */
package com.sylaza.stylist.ui

class ShareActivityLambda13(private val `$activity`: ShareActivity) : Runnable {
   override fun run() {
      ShareActivity.`showToolUnlockAnimation$lambda$20`(this.`$activity`)
   }
}
