/*
 * Supplier that builds the share screen's view binding by calling its static inflate method
 * through reflection. It installs the binding's root as the content view and returns the binding.
 */
package com.sylaza.stylist.ui

import android.app.Activity
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import com.sylaza.stylist.databinding.ActivityShareBinding

class ShareBindingInflater(private val activity: Activity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        // Inflate the binding reflectively and make its root the activity's content view
        val binding = ActivityShareBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, activity.layoutInflater) as ActivityShareBinding
        // Because the content view is set here, callers receive a binding whose views are already
        // attached to the activity.
        activity.setContentView(binding.root)
        return binding
    }
}
