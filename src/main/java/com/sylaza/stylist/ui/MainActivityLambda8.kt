/*
 * Click listener that hands the activity and clicked view to MainActivity.onClickLambda8.
 */
package com.sylaza.stylist.ui

import android.view.View

class MainActivityLambda8(private val activity: MainActivity) : View.OnClickListener{
    override fun onClick(v: View) { MainActivity.onClickLambda8(activity,v) }
}
