/*
 * Ad listener that unlocks one tool item when the ad is closed. The reward, play-succeeded and
 * play-failed callbacks are empty, so in this class the unlock runs in onHidden whether or not
 * onReward fired.
 */
package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemToolBinding
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.ui.view.GameView.ToolAdapter
import com.sylaza.stylist.ui.view.GameView.ToolModel

class ToolAdapterHiddenUnlock(
    private val gameView: GameView,
    private val adapter: ToolAdapter,
    private val toolModel: ToolModel,
    private val binding: ItemToolBinding,
    private val position: Int
) : UserADListener {
    override fun onReward() {
    }

    override fun onPlaySucceed() {
    }

    override fun onPlayFailed(error: String) {
    }

    override fun onHidden() {
        // Below CREATED the GameView lifecycle is destroyed or not yet created, so nothing is
        // selected or saved.
        if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            adapter.onSelectItem(toolModel, binding.loadingAnimationView, position)
            // An earring is unlocked by saving both its left and right image names. Any other item
            // is saved under its imageName.
            if (toolModel.earringTexture == null) {
                UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.imageName)
            } else {
                UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.earringTexture!!.leftImageName)
                UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.earringTexture!!.rightImageName)
            }
            // Clears watchVideo on the model and redraws the list so the item's new state shows.
            toolModel.watchVideo = false
            gameView.adapterNotifyDataSetChanged()
        }
    }
}
