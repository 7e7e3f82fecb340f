/*
 * Ad callbacks for the end of a battle: a failed play and a hidden ad both look up the current
 * day's resource entry and pass it to prepareGoToGame.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.PictureModel

/**
 * 比赛结束广告结束回调
 */
class BattleActivityFinishAdListener(val activity: BattleActivity) : UserADListener {
    override fun onPlaySucceed() {}

    override fun onPlayFailed(error: String) {
        // firstOrNull takes the first entry whose day matches; if none matches, nothing happens.
        val model = ResourceManager.resourceModel().resouces.firstOrNull {
            it.day == UsageData.INSTANCE.currentDay
        }
        model?.let {
            activity.prepareGoToGame(model)
        }
    }

    override fun onReward() {}

    override fun onHidden() {
        val model = ResourceManager.resourceModel().resouces.firstOrNull {
            it.day == UsageData.INSTANCE.currentDay
        }
        model?.let {
            activity.prepareGoToGame(model)
        }
    }
}
