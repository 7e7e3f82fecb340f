/*
 * Checked-change listener that passes the activity, the toggled button and its new checked state
 * to MainActivity.onCheckedChangedLambda5.
 */
package com.sylaza.stylist.ui

import android.widget.CompoundButton

class MainActivityLambda5(private val activity: MainActivity) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) { MainActivity.onCheckedChangedLambda5(activity,buttonView,isChecked) }
}
