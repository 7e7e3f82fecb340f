/*
 * Shows a non-cancelable full-screen dialog with simulated progress, where a lipstick image slides
 * along with the bar. A main-looper handler raises the progress by one step every 10 ms and stops
 * at 90. dismissDelay then waits for the rest of a roughly one-second span, jumps to 100, and
 * closes the dialog. After that it calls the caller's callback. show resets the counter, so each
 * display starts from zero.
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.DialogDownloadingBinding
import com.sylaza.stylist.ui.view.lifecycle.LifecycleDialog
import kotlin.math.abs

/***
 * Loading Dialog view.
 */
class LoadingDialog : LifecycleDialog {

    private lateinit var binding: DialogDownloadingBinding

    /**
     * Tick count, also used directly as the progress percentage.
     */
    private var time = 0

    /**
     * Stops rescheduling after 90, so the bar holds at 90 until dismissDelay completes it.
     */
    private val timeHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        time++

        if(time <= 90){
            refreshLipstick(time)
            binding.progressBar.progress = time
            // it.target is this handler, so each tick chains the next one.
            it.target.sendEmptyMessageDelayed(0, 10)
        }

        true
    })

    constructor(context: Context, lifecycle: Lifecycle) : super(context, lifecycle) {
        init()
    }

    private fun init() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_downloading)

        binding = DialogDownloadingBinding.bind(findViewById(R.id.root))

        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        binding.cancelIv.visibility = View.GONE

        val startX = context.resources.getDimensionPixelOffset(R.dimen.downloading_progress_offsetX)
        (binding.lipstickIv.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = startX
        // The lipstick's resting point is the left margin; translationX is measured from there.
        binding.lipstickIv.translationX = 0f
    }

    private fun refreshLipstick(progress : Int){
        val maxTranslateX = context.resources.getDimension(R.dimen.downloading_progress_width)
        // For example, progress 45 with a 200 px width gives a shift of 90 px.
        val deltaX = (progress * maxTranslateX / 100f)
        binding.lipstickIv.translationX = deltaX
    }

    /**
     * The outer delay is abs(1000 - time × 10) ms. With time 30 it waits 700 ms, and with time 90
     * it waits 100 ms. The dialog closes about 50 ms after reaching 100, and endFun then runs.
     */
    fun dismissDelay(endFun : ()-> Unit) {
        Handler().postDelayed({
            binding.progressBar.progress = 100
            refreshLipstick(100)

            Handler().postDelayed({
                super.dismiss()
                endFun()
            },50)

            // Stops the ticker so it cannot overwrite the final 100 with a lower value.
            timeHandler.removeCallbacksAndMessages(null)
        }, abs(1000-time * 10).toLong() )
    }

    override fun show() {
        time  = 0
        binding.progressBar.progress = 0
        refreshLipstick(0)
        timeHandler.sendEmptyMessage(0)

        // The window is shown without focus while the immersive system UI flags are applied. Only
        // then is it made focusable again.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        super.show()
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
