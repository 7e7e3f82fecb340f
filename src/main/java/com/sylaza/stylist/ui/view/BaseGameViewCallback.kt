/*
 * Receives game-view events: ad requests, finish-animation end with eye bitmaps.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

interface BaseGameViewCallback {
    fun onShowAd(endFun: (() -> Unit)?)

    fun onEndFinishAnimation(eyeOn: Bitmap?, eyeOff: Bitmap?)

    fun onHideSwitchModel()
}
