/*
 * Animates the back icon, decorate layout and room reward layout back to zero translation. All
 * three start together and run for 300 ms each.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.databinding.ActivityMainBinding

class ShowRoomAnimationCallback(private val binding: ActivityMainBinding) :
    () -> Unit {
    override fun invoke() {
        binding.backIv.animate().setDuration(300).translationX(0f).start()
        binding.decorateLayout.animate().setDuration(300).translationY(0f).start()
        binding.roomRewardLayout.animate().setDuration(300).translationY(0f).start()
    }
}
