/*
 * Click listener that hands the activity and clicked view to MainActivity.onClickLambda26.
 */
package com.sylaza.stylist.ui

import android.view.View

class MainActivityLambda26(private val activity: MainActivity) : View.OnClickListener{
    override fun onClick(v: View) { MainActivity.onClickLambda26(activity,v) }
}
