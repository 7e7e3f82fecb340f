/*
 * Callback that advances the share screen to its next step through goNext.
 */
package com.sylaza.stylist.ui

private class ToolUnlockGoNext(val activity: ShareActivity): () -> Unit {
    override fun invoke() {
        activity.goNext()
    }
}
