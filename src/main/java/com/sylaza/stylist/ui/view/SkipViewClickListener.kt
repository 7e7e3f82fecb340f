/*
 * Debounced handler for the skip control: it logs the skip with false and slides the skip layout
 * off screen, and only after that calls actionSkipNo.
 */
package com.sylaza.stylist.ui.view

import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.sylaza.stylist.databinding.ViewGameBinding

class SkipViewClickListener(
    private val view: GameView,
    private val binding: ViewGameBinding
) : ClickUtils.OnDebouncingClickListener() {
    override fun onDebouncingClick(v: View?) {
        view.logSkipEye(false)
        // Translating by the full screen width pushes the layout past the right edge over 300 ms.
        binding.skipLayout.animate()
            .translationX(ScreenUtils.getScreenWidth().toFloat())
            .setDuration(300)
            .withEndAction {
                // Running in withEndAction makes actionSkipNo wait until the slide has finished.
                view.actionSkipNo()
            }
            .start()
    }
}
