/*
 * Ad listener that permanently unlocks one tool item when the ad reports a reward. onHidden and
 * the play callbacks are empty, so closing the ad without a reward unlocks nothing.
 */
package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemToolBinding
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.ui.view.GameView.ToolAdapter
import com.sylaza.stylist.ui.view.GameView.ToolModel

class ToolAdapterRewardUnlock(
    private val gameView: GameView,
    private val adapter: ToolAdapter,
    private val toolModel: ToolModel,
    private val binding: ItemToolBinding,
    private val position: Int
) : UserADListener {
    override fun onReward() {
        // Below CREATED the GameView lifecycle is destroyed or not yet created, so no selection or
        // saving happens.
        if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            adapter.onSelectItem(toolModel, binding.loadingAnimationView, position)
            // An earring needs both its left and right image names saved. Any other item is saved
            // under its imageName alone.
            if (toolModel.earringTexture == null) {
                UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.imageName)
            } else {
                UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.earringTexture!!.leftImageName)
                UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.earringTexture!!.rightImageName)
            }
            // Clears watchVideo on the model, then redraws the list so the item appears unlocked.
            toolModel.watchVideo = false
            gameView.adapterNotifyDataSetChanged()
        }
    }

    override fun onPlaySucceed() {
    }

    override fun onPlayFailed(error: String) {
    }

    override fun onHidden() {
    }
}
