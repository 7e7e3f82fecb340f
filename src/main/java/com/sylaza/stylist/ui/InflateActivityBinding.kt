/*
 * Builds the share screen's view binding by finding its static inflate method through reflection,
 * then sets the binding's root as the activity's content view.
 */
package com.sylaza.stylist.ui

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.sylaza.stylist.databinding.ActivityShare2Binding

class InflateActivityBinding(val thisInflate: Activity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val inflateMethod = ActivityShare2Binding::class.java.getMethod("inflate", LayoutInflater::class.java)
        // The method is static, so invoke gets null as its target.
        val vb = inflateMethod.invoke(null, thisInflate.layoutInflater) as ActivityShare2Binding
        thisInflate.setContentView(vb.root)
        return vb
    }
}
