/*
 * Creates ViewBinding instances by reflection, calling the static inflate method of the reified
 * binding class. The Activity and Dialog versions are lazy and set the content view on first
 * access. The other helpers return the binding without attaching it.
 */
package com.sylaza.stylist.utils

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * The first read of the delegated property inflates the binding and calls setContentView; later
 * reads return the same binding.
 */
inline fun <reified VB : ViewBinding> Activity.inflate() = lazy {
    val container = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater) as VB
    setContentView(container.root)
    container
}

inline fun <reified VB : ViewBinding> Dialog.inflate() = lazy {
    val container = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater) as VB
    setContentView(container.root)
    container
}

inline fun <reified VB : ViewBinding> inflateBinding(layoutInflater: LayoutInflater) =
    VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater) as VB

/**
 * Calls the three-argument inflate with attachToParent set to false, so the parent supplies only
 * layout params.
 */
inline fun <reified T : ViewBinding> newBindingViewHolder(parent: ViewGroup): BindingViewHolder<T> {
    val binding = T::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        .invoke(null, LayoutInflater.from(parent.context), parent, false) as T
    return BindingViewHolder(binding)
}
