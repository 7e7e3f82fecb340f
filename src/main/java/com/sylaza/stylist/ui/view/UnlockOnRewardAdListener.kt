/*
 * Unlocks a tool's material only when the rewarded ad reports its reward; closing, failing or
 * finishing the ad alone changes nothing. The unlock saves names through UsageData, clears the
 * model's watchVideo flag and refreshes the tool list.
 */
package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemToolBinding
import com.sylaza.stylist.managers.UsageData

/** Unlocks the tool's material once the rewarded ad grants its reward. */
class UnlockOnRewardAdListener internal constructor(
    internal val gameView: GameView,
    internal val toolAdapter: GameView.ToolAdapter,
    internal val toolModel: GameView.ToolModel,
    internal val binding: ItemToolBinding,
    internal val position: Int
) : UserADListener {

    /**
     * Closing the ad grants nothing here; only onReward unlocks.
     */
    override fun onHidden() {
    }

    override fun onPlayFailed(error: String) {
    }

    override fun onPlaySucceed() {
    }

    override fun onReward() {
        // After the GameView is destroyed, a late reward is ignored and no unlock is saved.
        if (!gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }
        toolAdapter.onSelectItem(toolModel, binding.loadingAnimationView, position)
        // An earring model is saved as two names, its left and right images; any other model is
        // saved under imageName.
        if (toolModel.earringTexture == null) {
            UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.imageName)
        } else {
            UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.earringTexture!!.leftImageName)
            UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.earringTexture!!.rightImageName)
        }
        // The model is shared with the adapter, so this flag change shows up on the
        // notifyDataSetChanged redraw that follows.
        toolModel.watchVideo = false
        gameView.adapterNotifyDataSetChanged()
    }
}
