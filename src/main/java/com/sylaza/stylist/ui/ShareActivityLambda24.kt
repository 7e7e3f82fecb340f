/*
 * Runnable that calls ShareActivity.playBingoAni$lambda$41 with a captured MaterialView and no
 * activity.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.ui.view.MaterialView

class ShareActivityLambda24(private val `$view`: MaterialView) : Runnable {
   override fun run() {
      ShareActivity.`playBingoAni$lambda$41`(this.`$view`)
   }
}
