/*
 * Click listener that hands the activity, the main layout binding and the clicked view to
 * MainActivity.onClickLambda12.
 */
package com.sylaza.stylist.ui

import android.view.View

import com.sylaza.stylist.databinding.ActivityMainBinding

class MainActivityLambda12(private val activity: MainActivity,private val binding: ActivityMainBinding) : View.OnClickListener{
    override fun onClick(v: View) { MainActivity.onClickLambda12(activity,binding,v) }
}
