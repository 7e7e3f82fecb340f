package com.sylaza.stylist.ui.view

import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.sylaza.stylist.databinding.ViewDiyGameBinding

/**
 * The "no" button of the DIY skip views: slides the skip layout one screen width to the right over
 * 300 ms, and actionSkipNo runs only after the slide ends.
 */
class SkipNoClickListener(
    private val view: DiyGameView,
    private val binding: ViewDiyGameBinding
) : ClickUtils.OnDebouncingClickListener() {
    override fun onDebouncingClick(v: View?) {
        binding.skipLayout.animate()
            .translationX(ScreenUtils.getScreenWidth().toFloat())
            .setDuration(300)
            .withEndAction {
                view.actionSkipNo()
            }
            .start()
    }
}
