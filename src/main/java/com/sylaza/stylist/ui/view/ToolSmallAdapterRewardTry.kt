/*
 * Ad listener for ToolSmallAdapter items that grants a trial when the ad reports a reward. It
 * persists nothing and keeps watchVideo as it is. It selects the item and adds its imageName to
 * gameView.tryList.
 */
package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemToolSmallBinding
import com.sylaza.stylist.ui.view.GameView.ToolModel
import com.sylaza.stylist.ui.view.GameView.ToolSmallAdapter

class ToolSmallAdapterRewardTry(
    private val gameView: GameView,
    private val adapter: ToolSmallAdapter,
    private val toolModel: ToolModel,
    private val binding: ItemToolSmallBinding,
    private val position: Int
) : UserADListener {
    override fun onReward() {
        // Skips everything if the GameView lifecycle has fallen below CREATED.
        if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            adapter.onSelectItem(toolModel, binding.loadingAnimationView, position)
            // The contains check keeps repeated rewards for one item from adding the same name to
            // tryList twice.
            if (!gameView.tryList.contains(toolModel.imageName)) {
                gameView.tryList.add(toolModel.imageName)
            }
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
