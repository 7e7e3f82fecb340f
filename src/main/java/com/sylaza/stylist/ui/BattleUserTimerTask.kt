/*
 * Shows rivals one per timer tick: each run posts the indexed rival to the UI thread and advances
 * the shared index, and the last rival also starts the VS animation.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.databinding.ActivityBattleBinding
import com.sylaza.stylist.models.BattleUserInfo
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class BattleUserTimerTask(
    private val index: Ref.IntRef,
    private val battleUserArray: Ref.ObjectRef<List<BattleUserInfo>>,
    private val timer: Timer,
    private val activity: BattleActivity,
    private val binding: ActivityBattleBinding,
) : TimerTask() {
    override fun run() {
        // An empty list or an index past the end cancels the timer without touching the UI.
        if (index.element >= battleUserArray.element.size) {
            timer.cancel()
        } else {
            val info: BattleUserInfo = battleUserArray.element[index.element]
            activity.runOnUiThread(RivalInfoUpdater(binding, info))
            if (index.element == battleUserArray.element.size - 1) {
                activity.runOnUiThread(StartVsAnimation(binding, activity))
            }
            index.element++
        }
    }

}
