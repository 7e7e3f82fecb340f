/*
 * Inflates ActivityMainBinding by reflectively calling its static inflate(LayoutInflater). It then
 * sets the binding's root as the activity content and returns the binding.
 */
package com.sylaza.stylist.ui

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.sylaza.stylist.databinding.ActivityMainBinding

class MainActivityInflater(private val thisInflate: Activity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        // The receiver is null because inflate is a static method.
        val binding = ActivityMainBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null,
            thisInflate.layoutInflater
        ) as ActivityMainBinding
        thisInflate.setContentView(binding.root)
        return binding
    }
}
