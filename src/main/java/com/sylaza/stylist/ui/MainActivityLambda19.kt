/*
 * Click listener that passes a string fixed at construction, the activity and the view to
 * MainActivity.onClickLambda19.
 */
package com.sylaza.stylist.ui

import android.view.View

class MainActivityLambda19(private val text: String,private val activity: MainActivity) : View.OnClickListener{
    override fun onClick(v: View) { MainActivity.onClickLambda19(text,activity,v) }
}
