/*
 * Closes any downloading dialog, then opens GameActivity rather than the DIY screen for the
 * clicked canvas, with source "test".
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.CanvasModel

class TestAdapterCanvasClick (private val activity: MainActivity): (CanvasModel) -> Unit {
    override fun invoke(it: CanvasModel) {
        activity.downloadingDialog?.dismiss()
        GameActivity.goToActivity(activity,it, false,"test")
    }
}
