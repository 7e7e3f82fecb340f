/*
 * Ad listener that lets a user try an item after a reward without unlocking it: it selects the
 * item and adds its name to the view's tryList, then refreshes. Nothing is written to UsageData.
 */
package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemToolSmallBinding

class ToolSmallTryListener(
    private val view: GameView,
    private val adapter: GameView.ToolSmallAdapter,
    private val toolModel: GameView.ToolModel,
    private val binding: ItemToolSmallBinding,
    private val position: Int,
) : UserADListener {
    override fun onReward() {
        // The listener does nothing if the view's lifecycle is below CREATED.
        if (!view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }
        adapter.onSelectItem(toolModel, binding.loadingAnimationView, position)
        // The contains check keeps tryList free of duplicates when the same item is tried again.
        if (!view.tryList.contains(toolModel.imageName)) {
            view.tryList.add(toolModel.imageName)
        }
        view.adapterNotifyDataSetChanged()
    }

    override fun onPlayFailed(error: String) {
    }

    override fun onHidden() {
    }

    override fun onPlaySucceed() {
    }
}
