/*
 * Click listener that hands the activity and clicked view to MainActivity.onClickLambda18.
 */
package com.sylaza.stylist.ui

import android.view.View

class MainActivityLambda18(private val activity: MainActivity) : View.OnClickListener{
    override fun onClick(v: View) { MainActivity.onClickLambda18(activity,v) }
}
