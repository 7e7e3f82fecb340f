/*
 * Ad listener that gives a trial of a tool item once the ad reports a reward. It saves nothing
 * through UsageData and leaves watchVideo unchanged. It only selects the item and records its
 * imageName in gameView.tryList.
 */
package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemToolBinding
import com.sylaza.stylist.ui.view.GameView.ToolAdapter
import com.sylaza.stylist.ui.view.GameView.ToolModel

class ToolAdapterRewardTry(
    private val gameView: GameView,
    private val adapter: ToolAdapter,
    private val toolModel: ToolModel,
    private val binding: ItemToolBinding,
    private val position: Int
) : UserADListener {
    override fun onReward() {
        // Does nothing if the GameView lifecycle has fallen below CREATED.
        if (gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            adapter.onSelectItem(toolModel, binding.loadingAnimationView, position)
            // Checking contains before add keeps repeated rewards for the same item from adding
            // its name twice.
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
