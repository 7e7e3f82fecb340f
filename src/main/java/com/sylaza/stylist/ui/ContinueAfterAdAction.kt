/*
 * Callback that resumes the share screen by calling its continueAction when invoked.
 */
package com.sylaza.stylist.ui

private class ContinueAfterAdAction(val activity: ShareActivity): () -> Unit {
    override fun invoke() {
        activity.continueAction()
    }
}
