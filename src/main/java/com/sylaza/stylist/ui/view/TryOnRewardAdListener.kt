/*
 * Listens to a rewarded ad shown for one tool row; only the reward event changes state, while
 * close, failure and success do nothing.
 */
package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemToolBinding

/** Adds the tool to the try-on list once the rewarded ad grants its reward. */
class TryOnRewardAdListener internal constructor(
    internal val gameView: GameView,
    internal val toolAdapter: GameView.ToolAdapter,
    internal val toolModel: GameView.ToolModel,
    internal val binding: ItemToolBinding,
    internal val position: Int
) : UserADListener {

    override fun onHidden() {
    }

    override fun onPlayFailed(error: String) {
    }

    override fun onPlaySucceed() {
    }

    override fun onReward() {
        // isAtLeast(CREATED) is false once the GameView is destroyed, so the late reward callback
        // does not touch its views or lists.
        if (!gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }
        // The row's loading animation view is passed so the adapter can update that row.
        toolAdapter.onSelectItem(toolModel, binding.loadingAnimationView, position)
        // The contains check keeps each image name in tryList at most once when rewards repeat.
        if (!gameView.tryList.contains(toolModel.imageName)) {
            gameView.tryList.add(toolModel.imageName)
        }
        gameView.adapterNotifyDataSetChanged()
    }
}
