package com.sylaza.stylist.ui.view

import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemDiyToolBinding

/** Unlocks and selects a DIY tool item once the interstitial ad is closed. */
class InterstitialAdListener(
    private val gameView: DiyGameView,
    private val adapter: DiyGameView.ToolAdapter,
    private val toolModel: DiyGameView.ToolModel,
    private val binding: ItemDiyToolBinding,
    private val position: Int
) : UserADListener {

    override fun onHidden() {
        RewardAdListener(gameView, adapter, toolModel, binding, position).unlockAndSelect()
    }
}
