/*
 * A callback object that does nothing when invoked and returns Unit.
 */
package com.sylaza.stylist.ui.view

private object ClothActionLambda : () -> Unit {
    override fun invoke() {
    }
}
