/*
 * Invoking moves the game view to its next zone, then hides its next button.
 */
package com.sylaza.stylist.ui.view

private class OnCompleteGoNextZone(private val gameView: BaseGameView) : () -> Unit {
    override fun invoke() {
        gameView.goNextZone()
        gameView.hideNextButton()
    }
}
