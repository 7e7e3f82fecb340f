/*
 * Runnable that hands the captured callback to ShareActivity.clickExplosionBtnPress$lambda$46 and
 * captures no activity.
 */
package com.sylaza.stylist.ui

class ShareActivityLambda27(private val `function`: Function0<Unit>) : Runnable {
   override fun run() {
      ShareActivity.`clickExplosionBtnPress$lambda$46`(this.`function`);
   }
}
