/*
 * Runnable that calls ShareActivity.showMaterialPanel$lambda$17 with the captured activity.
 */
package com.sylaza.stylist.ui

class ShareActivityLambda12(private val `$activity`: ShareActivity) : Runnable {
   override fun run() {
      ShareActivity.`showMaterialPanel$lambda$17`(this.`$activity`);
   }
}
