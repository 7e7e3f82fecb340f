/*
 * Slides the side buttons, makeup tag and start layout back to zero translation over 300 ms. When
 * the start layout's animation ends, the list is shown again and the room, artwork and DIY views
 * are refreshed.
 */
package com.sylaza.stylist.ui

import android.view.View

import com.sylaza.stylist.databinding.ActivityMainBinding

class HideRoomAnimation(
    private val binding: ActivityMainBinding,
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        binding.settingIv.animate().setDuration(300L).translationX(0f).start()
        binding.vipLayout.animate().setDuration(300L).translationX(0f).start()
        binding.diyIv.animate().setDuration(300L).translationX(0f).start()
        binding.roomIv.animate().setDuration(300L).translationX(0f).start()
        binding.tipIv.animate().setDuration(300L).translationX(0f).start()
        binding.artworkIv.animate().setDuration(300L).translationX(0f).start()
        binding.makeupTag.animate().setDuration(300L).translationY(0f).start()
        // Only this animation carries the end action, and the others share its 300 ms duration and
        // start together with it.
        binding.startLayout.animate().setDuration(300L).translationY(0f).withEndAction {
            binding.allList.visibility = View.VISIBLE
            activity.refreshRoomView()
            activity.refreshArtworkView()
            activity.refreshDiyIv()
        }.start()
    }
}
