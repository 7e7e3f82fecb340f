/*
 * Inflates the ActivityShare2Binding layout by reflectively calling its static
 * inflate(LayoutInflater), then sets its root as the activity's content view.
 */
package com.sylaza.stylist.ui

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.sylaza.stylist.databinding.ActivityShare2Binding
import java.lang.reflect.Method

class InflateBindingAction(private val activity: Activity) : () -> ViewBinding {

    override fun invoke(): ViewBinding {
        val inflater: LayoutInflater = activity.layoutInflater
        val method: Method = ActivityShare2Binding::class.java
            .getMethod("inflate", LayoutInflater::class.java)

        // The receiver is null because inflate is static, and the cast throws if another type
        // comes back.
        val binding: ActivityShare2Binding = method.invoke(null, inflater) as ActivityShare2Binding

        activity.setContentView(binding.root)
        return binding
    }

}
