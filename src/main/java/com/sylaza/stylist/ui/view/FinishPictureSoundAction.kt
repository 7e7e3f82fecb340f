/*
 * A two-bitmap callback that plays the picture-taking sound at once. After 500 ms on the view's
 * timerHandler, it hands both bitmaps, either of which may be null, to the callback's
 * onEndFinishAnimation.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle

class FinishPictureSoundAction(
    private val view: BaseGameView,
) : (Bitmap?, Bitmap?) -> Unit {
    override fun invoke(
        firstBitmap: Bitmap?,
        secondBitmap: Bitmap?,
    ) {
        // 播放拍照音效
        view.playTakePicSound()
        view.timerHandler.postDelayed(
            {
                // Delivery is skipped if the view's lifecycle fell below CREATED during the delay.
                if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    view.callback?.onEndFinishAnimation(firstBitmap, secondBitmap)
                }
            },
            500,
        )
    }
}
