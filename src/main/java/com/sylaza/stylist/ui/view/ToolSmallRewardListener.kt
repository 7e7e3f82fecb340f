/*
 * Ad listener that unlocks a tool item when the reward is granted, rather than when the ad closes:
 * it selects the item, saves its material names as unlocked and clears watchVideo. Its other
 * callbacks are empty.
 */
package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemToolSmallBinding
import com.sylaza.stylist.managers.UsageData

class ToolSmallRewardListener(
    private val view: GameView,
    private val adapter: GameView.ToolSmallAdapter,
    private val toolModel: GameView.ToolModel,
    private val binding: ItemToolSmallBinding,
    private val position: Int,
) : UserADListener {
    override fun onReward() {
        // The work is skipped once the view's lifecycle is below CREATED.
        if (!view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }
        adapter.onSelectItem(toolModel, binding.loadingAnimationView, position)
        // Earrings save both side names so both halves count as unlocked; other items save
        // imageName alone.
        if (toolModel.earringTexture == null) {
            UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.imageName)
        } else {
            UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.earringTexture!!.leftImageName)
            UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.earringTexture!!.rightImageName)
        }
        // watchVideo is reset before notifying so the redraw reflects the unlock.
        toolModel.watchVideo = false
        view.adapterNotifyDataSetChanged()
    }

    override fun onPlayFailed(error: String) {
    }

    override fun onHidden() {
    }

    override fun onPlaySucceed() {
    }
}
