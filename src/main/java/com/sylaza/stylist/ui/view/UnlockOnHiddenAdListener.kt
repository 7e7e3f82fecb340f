/*
 * Unlocks a tool's material when the ad is closed, whether or not a reward was granted; the other
 * ad events do nothing. The unlocked names are saved through UsageData, and then the adapter
 * redraws.
 */
package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemToolBinding
import com.sylaza.stylist.managers.UsageData

/** Unlocks the tool's material once the ad is closed. */
class UnlockOnHiddenAdListener internal constructor(
    internal val gameView: GameView,
    internal val toolAdapter: GameView.ToolAdapter,
    internal val toolModel: GameView.ToolModel,
    internal val binding: ItemToolBinding,
    internal val position: Int
) : UserADListener {

    override fun onHidden() {
        // Skips all work if the GameView's lifecycle is already destroyed, since the adapter and
        // views must not be touched then.
        if (!gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }
        toolAdapter.onSelectItem(toolModel, binding.loadingAnimationView, position)
        // A plain item is stored under its imageName; an earring item stores both its left and
        // right image names, so each side counts as unlocked.
        if (toolModel.earringTexture == null) {
            UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.imageName)
        } else {
            UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.earringTexture!!.leftImageName)
            UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.earringTexture!!.rightImageName)
        }
        // Clearing watchVideo on the shared model, then notifying the adapter, makes the list
        // redraw this row with the new flag.
        toolModel.watchVideo = false
        gameView.adapterNotifyDataSetChanged()
    }

    override fun onPlayFailed(error: String) {
    }

    override fun onPlaySucceed() {
    }

    override fun onReward() {
    }
}
