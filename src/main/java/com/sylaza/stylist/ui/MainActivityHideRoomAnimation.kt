/*
 * Callback that slides the home icons and makeup tag back to zero offset over 300 ms. The list
 * reappears and the home views refresh only once the start layout finishes its own return
 * animation.
 */
package com.sylaza.stylist.ui

import android.view.View

import com.sylaza.stylist.databinding.ActivityMainBinding

class MainActivityHideRoomAnimation(private val binding: ActivityMainBinding,private val activity: MainActivity) : () -> Unit{
    override fun invoke() {
        // Each animation uses the same 300 ms duration, so the icons settle at about the time the
        // startLayout end action fires.
        binding.settingIv.animate().setDuration(300).translationX(0F).start()
        binding.vipLayout.animate().setDuration(300).translationX(0F).start()
        binding.diyIv.animate().setDuration(300).translationX(0F).start()
        binding.roomIv.animate().setDuration(300).translationX(0F).start()
        binding.tipIv.animate().setDuration(300).translationX(0F).start()
        binding.artworkIv.animate().setDuration(300).translationX(0F).start()
        // Unlike the six icons above, which return along X, makeupTag returns along Y, like
        // startLayout.
        binding.makeupTag.animate().setDuration(300).translationY(0F).start()

        // Once the start layout is back in place, show the list again and refresh the home views
        binding.startLayout.animate().setDuration(300).translationY(0F).withEndAction {
            binding.allList.visibility = View.VISIBLE
            activity.refreshRoomView()
            activity.refreshArtworkView()
            activity.refreshDiyIv()
        }.start()
    }
}
