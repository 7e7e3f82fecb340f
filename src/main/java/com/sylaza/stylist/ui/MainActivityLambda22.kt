/*
 * Click listener that hands the activity and clicked view to MainActivity.onClickLambda22.
 */
package com.sylaza.stylist.ui

import android.view.View

class MainActivityLambda22(private val activity: MainActivity) : View.OnClickListener{
    override fun onClick(v: View) { MainActivity.onClickLambda22(activity,v) }
}
