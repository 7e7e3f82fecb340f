/*
 * Click listener that hands the activity and clicked view to MainActivity.onClickLambda0.
 */
package com.sylaza.stylist.ui

import android.view.View

class MainActivityLambda0(private val activity: MainActivity) : View.OnClickListener{
    override fun onClick(v: View) { MainActivity.onClickLambda0(activity,v) }
}
