/*
 * Click listener that hands the activity and clicked view to MainActivity.onClickLambda23.
 */
package com.sylaza.stylist.ui

import android.view.View

class MainActivityLambda23(private val activity: MainActivity) : View.OnClickListener{
    override fun onClick(v: View) { MainActivity.onClickLambda23(activity,v) }
}
