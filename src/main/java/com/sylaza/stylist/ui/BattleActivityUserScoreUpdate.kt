/*
 * Raises the shared user score by 199 per call, never past userScore, and shows it in
 * finishUserLike; once capped, further calls change nothing.
 */
package com.sylaza.stylist.ui

import kotlin.jvm.internal.Ref

class BattleActivityUserScoreUpdate(
    private val score: Ref.IntRef,
    private val userScore: Int,
    private val activity: BattleActivity,
) : Runnable {

    override fun run() {
        score.element += 199
        if (score.element > userScore) {
            score.element = userScore
        }
        activity.binding.finishUserLike.text = score.element.toString()
    }

}
