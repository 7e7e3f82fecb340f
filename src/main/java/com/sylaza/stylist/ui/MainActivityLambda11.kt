/*
 * Click listener that hands the activity, the PictureModel fixed at construction and the clicked
 * view to MainActivity.onClickLambda11.
 */
package com.sylaza.stylist.ui

import android.view.View

import com.sylaza.stylist.models.PictureModel

class MainActivityLambda11(private val activity: MainActivity,private val model: PictureModel) : View.OnClickListener{
    override fun onClick(v: View) { MainActivity.onClickLambda11(activity,model,v) }
}
