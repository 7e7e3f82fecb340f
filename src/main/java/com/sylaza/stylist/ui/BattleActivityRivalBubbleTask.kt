/*
 * Each timer tick raises the shared index and posts a rival score step to the UI thread.
 */
package com.sylaza.stylist.ui

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.internal.Ref

class BattleActivityRivalBubbleTask(
    private val index: Ref.IntRef,
    private val step: Int,
    private val timer: Timer,
    private val activity: BattleActivity,
    private val score: Ref.IntRef,
    private val userScore: Int,
) : TimerTask() {

    override fun run() {
        index.element++
        if (index.element > step) {
            timer.cancel()
        }
        activity.runOnUiThread(BattleActivityRivalScoreUpdate(score, userScore, activity))
    }

}
