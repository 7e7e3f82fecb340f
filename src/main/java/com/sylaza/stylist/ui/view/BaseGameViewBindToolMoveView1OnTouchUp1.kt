package com.sylaza.stylist.ui.view

class BaseGameViewBindToolMoveView1OnTouchUp1(
    private val view: BaseGameView,
) : () -> Unit {
    override fun invoke() {
        // Unfreezing on touch-up lets the particle callbacks draw powder again.
        view.frozenCanvas = false
    }
}
