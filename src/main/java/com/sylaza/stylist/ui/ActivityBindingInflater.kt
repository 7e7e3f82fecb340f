/*
 * Factory that inflates ActivityMainBinding by reflection on its static inflate method and makes
 * its root the activity's content view.
 */
package com.sylaza.stylist.ui

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.sylaza.stylist.databinding.ActivityMainBinding

class ActivityBindingInflater(private val activity: Activity) :
    () -> ViewBinding {

    override fun invoke(): ViewBinding {
        val binding =
            ActivityMainBinding::class.java.getMethod(
                "inflate", LayoutInflater::class.java
            ).invoke(
                null, activity.layoutInflater
            ) as ActivityMainBinding

        activity.setContentView(binding.root)

        // Returned as ViewBinding, so callers must cast to reach ActivityMainBinding fields.
        return binding
    }
}
