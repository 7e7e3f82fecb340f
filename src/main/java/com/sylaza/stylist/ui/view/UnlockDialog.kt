/*
 * Dialog with an ad button and a subscription button for unlocking, and a close button that
 * dismisses it. Content is built in the init block, so callers can attach listeners and call
 * hideVip right after construction.
 */
package com.sylaza.stylist.ui.view

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import com.sylaza.stylist.databinding.DialogUnlockBinding
import com.sylaza.stylist.ui.view.lifecycle.LifecycleDialog
import com.sylaza.stylist.utils.addClickScale

class UnlockDialog(context: Activity, lifecycle: Lifecycle) : LifecycleDialog(context, lifecycle){
    private val activity = context
    private lateinit var binding: DialogUnlockBinding
    init {
        init()
    }

    private fun init(){
        binding = DialogUnlockBinding.inflate(layoutInflater)
        // A touch outside does not close the dialog.
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        binding.closeBtn.addClickScale()
        binding.closeBtn.setOnClickListener {
            dismiss()
        }
    }

    fun hideVip(){
        // GONE also frees the button's space in the layout.
        binding.unlockSub.visibility = View.GONE
    }

    fun setOnAdClickListener(listener: View.OnClickListener){
        binding.unlockAd.addClickScale()
        // Only the caller's listener runs, so the dialog stays open unless that listener dismisses
        // it.
        binding.unlockAd.setOnClickListener(listener)
    }

    fun setOnSubClickListener(listener: View.OnClickListener){
        binding.unlockSub.addClickScale()
        binding.unlockSub.setOnClickListener(listener)
    }

}
