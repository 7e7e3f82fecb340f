/*
 * Ad listener that unlocks a tool item when the ad is closed: it selects the item, stores its
 * material names in UsageData and clears watchVideo, then refreshes the list. Its other callbacks
 * are empty, so onHidden is the only trigger.
 */
package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemToolSmallBinding
import com.sylaza.stylist.managers.UsageData

class ToolSmallHiddenListener(
    private val view: GameView,
    private val adapter: GameView.ToolSmallAdapter,
    private val toolModel: GameView.ToolModel,
    private val binding: ItemToolSmallBinding,
    private val position: Int,
) : UserADListener {

    override fun onReward() {}

    override fun onHidden() {
        // If the view is destroyed or not yet created, nothing is selected or saved.
        if (!view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }
        adapter.onSelectItem(toolModel, binding.loadingAnimationView, position)
        // An earring item records both its left and right image names; every other item records
        // just its imageName.
        if (toolModel.earringTexture == null) {
            UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.imageName)
        } else {
            UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.earringTexture!!.leftImageName)
            UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.earringTexture!!.rightImageName)
        }
        // The flag is cleared before the refresh so the rebound row no longer carries it.
        toolModel.watchVideo = false
        view.adapterNotifyDataSetChanged()
    }

    override fun onPlayFailed(error: String) {
    }

    override fun onPlaySucceed() {
    }
}
