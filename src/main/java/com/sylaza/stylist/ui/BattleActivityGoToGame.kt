/*
 * Callback that opens GameActivity with the given model, tagged "battle", then finishes the
 * BattleActivity.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.CanvasModel

/**
 * 进入游戏回调
 */
class BattleActivityGoToGame(val activity: BattleActivity, val model: CanvasModel) : () -> Unit {
    override fun invoke() {
        GameActivity.goToActivity(activity, model, false, "battle")
        activity.finish()
    }
}
