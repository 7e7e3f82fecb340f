/*
 * Singleton function object with an empty body; invoking it changes no state.
 */
package com.sylaza.stylist.ui.view

private object PrepareFinishedEmptyAction : () -> Unit {

    override fun invoke() {
    }

}
