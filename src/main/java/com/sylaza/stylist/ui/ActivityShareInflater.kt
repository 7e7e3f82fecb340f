/*
 * Builds the share screen's binding on demand. It finds the binding's static
 * inflate(LayoutInflater) by reflection, calls it with the activity's inflater, sets the root as
 * content view and returns the binding.
 */
package com.sylaza.stylist.ui

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.sylaza.stylist.databinding.ActivityShareBinding

class ActivityShareInflater(
    private val activity: Activity
) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val method = ActivityShareBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java
        )
        val layoutInflater = activity.layoutInflater
        val invoke = method.invoke(null, layoutInflater)
        val binding = invoke as ActivityShareBinding
        // Content is set before returning, so the caller gets views already attached to the
        // activity.
        activity.setContentView(binding.root)
        return binding
    }
}
