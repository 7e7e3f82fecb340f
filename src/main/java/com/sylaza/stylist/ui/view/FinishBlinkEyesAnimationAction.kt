/*
 * Plays a timed blink on the view's handler, then passes the mask and base bitmaps to endFun and
 * clears frozenCanvas. Every step is posted at once from invoke, so each runs later on the
 * handler's thread, in order of its delay.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle

internal class FinishBlinkEyesAnimationAction(
    val view: BaseGameView,
    val endFun: (Bitmap?, Bitmap?) -> Unit
) : Function2<Bitmap?, Bitmap?, Unit> {
    override fun invoke(mask: Bitmap?, baseImage: Bitmap?) {
        view.run {
            // blink eyes
            handler.post {
                refreshEyeView(true)
            }
            // The flag goes true, false, true, false at 0, 250, 1250 and 1500 ms, which gives two
            // short toggles one second apart.
            handler.postDelayed(
                {
                    refreshEyeView(false)
                },
                250
            )

            handler.postDelayed(
                {
                    refreshEyeView(true)
                },
                1250
            )

            handler.postDelayed(
                {
                    refreshEyeView(false)
                },
                1500
            )

            // after the animation, hand over the bitmaps and unfreeze the canvas
            handler.postDelayed(
                {
                    // Below CREATED the callback is skipped, but frozenCanvas is still reset.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        endFun.invoke(mask, baseImage)
                    }

                    frozenCanvas = false

                },
                2500
            )
        }
    }

}
