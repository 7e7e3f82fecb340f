/*
 * Function object that forwards each invocation to the activity's goNext.
 */
package com.sylaza.stylist.ui

class MaterialAdHiddenAction(private val activity: ShareActivity2) : () -> Unit {

    override fun invoke() {
        activity.goNext()
    }

}
