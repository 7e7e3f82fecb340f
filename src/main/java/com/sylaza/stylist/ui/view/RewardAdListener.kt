package com.sylaza.stylist.ui.view

import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemDiyToolBinding
import com.sylaza.stylist.managers.UsageData

/** Unlocks a DIY tool item permanently when the rewarded ad grants its reward, then selects it. */
class RewardAdListener(
    private val gameView: DiyGameView,
    private val adapter: DiyGameView.ToolAdapter,
    private val toolModel: DiyGameView.ToolModel,
    private val binding: ItemDiyToolBinding,
    private val position: Int
) : UserADListener {

    override fun onReward() {
        unlockAndSelect()
    }

    /**
     * Saves the name the lock checks read: the image name, both earring sides, the colour id of a
     * colour or eyebrow, or the template's metaId. A reward that arrives after the view is
     * destroyed is dropped.
     */
    internal fun unlockAndSelect() {
        if (!gameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }
        adapter.onSelectItem(toolModel, binding.loadingAnimationView, position)
        when (toolModel) {
            is DiyGameView.ImageModel -> UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.imageName)
            is DiyGameView.EarringModel -> toolModel.earringTexture?.let {
                UsageData.INSTANCE.saveUnlockedMaterialName(it.leftImageName)
                UsageData.INSTANCE.saveUnlockedMaterialName(it.rightImageName)
            }
            is DiyGameView.CustomModel -> UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.colorId)
            is DiyGameView.EyeBrowModel -> UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.colorId)
            is DiyGameView.EyeSvgModel -> UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.metaId)
            is DiyGameView.MouthSvgModel -> UsageData.INSTANCE.saveUnlockedMaterialName(toolModel.metaId)
        }
        // Clears the video lock before the list is redrawn.
        toolModel.watchVideo = false
        gameView.adapterNotifyDataSetChanged()
    }
}
