/*
 * Click listener that hands the activity and clicked view to MainActivity.onClickLambda24.
 */
package com.sylaza.stylist.ui

import android.view.View

class MainActivityLambda24(private val activity: MainActivity) : View.OnClickListener{
    override fun onClick(v: View) { MainActivity.onClickLambda24(activity,v) }
}
