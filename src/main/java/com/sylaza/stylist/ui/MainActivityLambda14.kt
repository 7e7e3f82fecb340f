/*
 * Click listener that hands the binding, the activity and the clicked view, in that order, to
 * MainActivity.onClickLambda14.
 */
package com.sylaza.stylist.ui

import android.view.View

import com.sylaza.stylist.databinding.ActivityMainBinding

class MainActivityLambda14(private val binding: ActivityMainBinding,private val activity: MainActivity) : View.OnClickListener{
    override fun onClick(v: View) { MainActivity.onClickLambda14(binding,activity,v) }
}
