/*
 * Runnable that defers DiyGameView.showImageView on the captured AppCompatImageView until run.
 */
package com.sylaza.stylist.ui.view

import androidx.appcompat.widget.AppCompatImageView

class DiyGameViewExternalSyntheticLambda8(private val imageView: AppCompatImageView) : Runnable {
    override fun run() {
        DiyGameView.showImageView(imageView)
    }
}
