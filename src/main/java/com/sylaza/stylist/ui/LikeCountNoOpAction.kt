package com.sylaza.stylist.ui

// Callback that intentionally does nothing.
internal object LikeCountNoOpAction : () -> Unit {

    /**
     * Shared singleton, so passing it never triggers any side effect.
     */
    override fun invoke() {
    }
}
