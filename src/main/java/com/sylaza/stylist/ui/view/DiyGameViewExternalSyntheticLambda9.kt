/*
 * Runnable that defers DiyGameView.hideImageView on the captured AppCompatImageView until run.
 */
package com.sylaza.stylist.ui.view

import androidx.appcompat.widget.AppCompatImageView

class DiyGameViewExternalSyntheticLambda9(private val imageView: AppCompatImageView) : Runnable {
    override fun run() {
        DiyGameView.hideImageView(imageView)
    }
}
