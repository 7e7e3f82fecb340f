/*
 * Fades the VS view in over 133 ms after 500 ms, then closes the start animation, while its
 * scale-up runs 217 ms after 633 ms.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.databinding.ActivityBattleBinding

internal class StartVsAnimation(private val binding: ActivityBattleBinding, private val activity: BattleActivity) : Runnable {
    override fun run() {
        binding.startVs.animate().alpha(1f).setDuration(133).setStartDelay(500).withEndAction(
            CloseStartAnimationRunnable(activity)
        ).start()
        binding.startVs.animate().scaleX(1f).scaleY(1f).setDuration(217).setStartDelay(633).start()
    }

}
