/*
 * Ends one-tap FDY selection: it stops the tip and blink animations, refreshes the eyes with
 * false, then calls endFun.
 */
package com.sylaza.stylist.ui.view

internal class SelectOneTapFdyEndAction(
    val view: BaseGameView,
    private val endFun: (() -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        view.run {
            stopTipAnimation()
            stopBlinkFaceAnimateForAddFdy()
            refreshFaceEyeView(false)
            endFun?.invoke()
        }
    }
}
