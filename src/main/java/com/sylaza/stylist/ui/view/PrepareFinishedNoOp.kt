package com.sylaza.stylist.ui.view

/**
 * Empty callback for places that need no action when preparation finishes.
 */
private object PrepareFinishedNoOp : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
