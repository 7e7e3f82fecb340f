/*
 * Raises the shared rival score by 199 per call, capped at userScore, and shows it; a target of
 * 500 gives 199, 398, 500.
 */
package com.sylaza.stylist.ui

import kotlin.jvm.internal.Ref

class BattleActivityRivalScoreUpdate(
    private val score: Ref.IntRef,
    private val userScore: Int,
    private val activity: BattleActivity,
) : Runnable {

    override fun run() {
        score.element += 199
        if (score.element > userScore) {
            score.element = userScore
        }
        activity.binding.finishRivalLike.text = score.element.toString()
    }

}
