/*
 * Click listener that passes the captured activity, the captured PictureModel and the clicked view
 * to ShareActivity.playBingoAni$lambda$33.
 */
package com.sylaza.stylist.ui

import android.view.View

import com.sylaza.stylist.models.PictureModel

class ShareActivityLambda20(
   private val `$activity`: ShareActivity,
   private val `$model`: PictureModel
) : View.OnClickListener {
   override fun onClick(v: View) {
      ShareActivity.`playBingoAni$lambda$33`(this.`$activity`, this.`$model`, v)
   }
}
