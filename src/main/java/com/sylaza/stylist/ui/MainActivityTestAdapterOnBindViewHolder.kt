/*
 * Callback that receives a CanvasModel, closes the activity's downloading dialog if one is set,
 * then opens GameActivity with false and the "test" source.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.CanvasModel

class MainActivityTestAdapterOnBindViewHolder(private val activity: MainActivity) : (CanvasModel) -> Unit{
    override fun invoke(model: CanvasModel) {
        // The safe call skips the dismiss when no dialog is set, so navigation still proceeds.
        activity.downloadingDialog?.dismiss()
        GameActivity.goToActivity(activity,model,false,"test")
    }
}
