/*
 * Callback that, once invoked, resumes the share screen through its continueAction.
 */
package com.sylaza.stylist.ui

private class ContinueAfterUnlockAction(val activity: ShareActivity): ()-> Unit{
    override fun invoke() {
        activity.continueAction()
    }
}
