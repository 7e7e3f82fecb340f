/*
 * Checked-change listener holding no state, which passes only the button and its new checked state
 * to MainActivity.onCheckedChangedLambda6.
 */
package com.sylaza.stylist.ui

import android.widget.CompoundButton

class MainActivityLambda6 : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) { MainActivity.onCheckedChangedLambda6(buttonView,isChecked) }
}
