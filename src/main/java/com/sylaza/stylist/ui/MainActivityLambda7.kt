/*
 * Click listener that hands the activity and clicked view to MainActivity.onClickLambda7.
 */
package com.sylaza.stylist.ui

import android.view.View

class MainActivityLambda7(private val activity: MainActivity) : View.OnClickListener{
    override fun onClick(v: View) { MainActivity.onClickLambda7(activity,v) }
}
