/*
 * Shows a non-cancelable, full-screen dialog that tracks the download of one package, identified
 * by downloadingMetaId, with a progress bar and a lipstick image that slides right as progress
 * rises. While the dialog is attached to a window it is subscribed to the EventBus, and only
 * DownloadProgressEvents with a matching metaId move the bar and the image. show resets progress
 * to 0 and records the start time. dismiss forces progress to 100 and logs the elapsed time. The
 * caller should set downloadingMetaId before showing, so that events can match it.
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.DialogDownloadingBinding
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.models.DownloadProgressEvent
import com.sylaza.stylist.ui.view.lifecycle.LifecycleDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 美妆包下载进度弹窗.
 */
class DownloadingDialog(context: Context, lifecycle: Lifecycle) : LifecycleDialog(context, lifecycle) {
    private lateinit var binding: DialogDownloadingBinding
    var beginTime: Long = 0
    var downloadingMetaId: String? = null

    private fun init() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        setContentView(R.layout.dialog_downloading)
        // findViewById with !! throws if the layout has no view with id root.
        binding = DialogDownloadingBinding.bind(findViewById<View>(R.id.root)!!)

        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) //全屏显示
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The download is cancelled only when a metaId is set, but dismiss always runs, so the
        // duration is logged on cancel too.
        binding.cancelIv.setOnClickListener {
            // 取消下载
            downloadingMetaId?.let {
                ResourceManager.cancelZipDownload(it)
            }
            dismiss()
        }

        // The lipstick's resting position is this fixed left margin, and its translationX is
        // measured from there.
        val offsetLeft = context.resources.getDimensionPixelOffset(R.dimen.downloading_progress_offsetX)
        val lipLayoutParams = binding.lipstickIv.layoutParams as ViewGroup.MarginLayoutParams
        lipLayoutParams.leftMargin = offsetLeft
        binding.lipstickIv.translationX = 0.0f
    }

    private fun refreshLipstick(progress: Int) {
        // Progress is a percentage of the track width: with 50 and a 300px width, the lipstick
        // shifts 150px.
        val translationX = (progress * context.resources.getDimension(R.dimen.downloading_progress_width)) / 100.0f
        binding.lipstickIv.translationX = translationX
    }

    /**
     * The Long division truncates the duration to whole seconds, so 2500 ms logs as 2.
     */
    override fun dismiss() {
        binding.progressBar.progress = 100
        refreshLipstick(100)
        super.dismiss()

        EventLogger.TriggerLoading((System.currentTimeMillis() - beginTime)/1000
            , downloadingMetaId?:"")
    }


    /**
     * The subscription is tied to window attachment so that a detached dialog stops receiving
     * progress events.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadProgressEvent(event: DownloadProgressEvent) {
        // Events for other downloads are ignored.
        if (event.metaId == downloadingMetaId) {
            binding.progressBar.progress = event.progress
            refreshLipstick(event.progress)
        }
    }

    override fun show() {
        binding.progressBar.progress = 0
        refreshLipstick(0)
        beginTime = System.currentTimeMillis()
        // 显示前暂时设为不可获取焦点，设置好系统栏后再恢复
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        super.show()

        val decorView = window?.decorView
        val Options = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LOW_PROFILE)
        decorView?.systemUiVisibility = Options

        // Restores focusability once the immersive flags are set on the decor view.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * This sits after the property declarations, so beginTime and downloadingMetaId are already
     * initialised when init() runs.
     */
    init {
        init()
    }
}
