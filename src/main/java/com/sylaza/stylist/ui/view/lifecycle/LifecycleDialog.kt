/*
 * Ties a dialog to a host Lifecycle: it registers itself as an observer when built, dismisses
 * itself on ON_DESTROY, and opens only while the lifecycle is at least CREATED and the dialog is
 * not already showing. Both show paths keep the window unfocusable while it opens, then make it
 * focusable again; the full-screen path also sets immersive system UI flags in between.
 */
package com.sylaza.stylist.ui.view.lifecycle

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Base dialog implementation with [Lifecycle] support. Lifecycle is provided in agreement with
 * activities/fragments. This dialog is shown only when its lifecycle is at least in [Lifecycle.State.CREATED]
 * state and is dismissed when the lifecycle is destroyed
 */
open class LifecycleDialog(context: Context, private val lifecycle: Lifecycle) :
    Dialog(context), LifecycleObserver {

    /**
     * Runs once per instance, so every dialog gets the full-screen, transparent window and the
     * destroy hook before any show call.
     */
    init {
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        dismiss()
    }

    override fun show() {
        // The isShowing check makes repeated calls do nothing while the dialog is open.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && isShowing.not()) {
            // The window opens without focus, and its decor view gets the system UI flags while
            // still unfocused; focus comes back only after that.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            super.show()
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            // Without this clear, the dialog would stay unable to take focus or key input after it
            // opens.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    /**
     * Uses the same lifecycle gate and focus toggle as show, but leaves the system UI flags
     * unchanged, so bars stay visible.
     */
    fun showNoFullScreen() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && isShowing.not()) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            super.show()
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }
}
