/*
 * Item click listener that passes the adapter, the row position and activity fixed at
 * construction, plus the clicked view, to TestAdapter.onClickLambda0.
 */
package com.sylaza.stylist.ui

import android.view.View

class MainActivityTestAdapterLambda0(private val adapter: MainActivity.TestAdapter,private val position: Int,private val activity: MainActivity) : View.OnClickListener{
    override fun onClick(v: View) { MainActivity.TestAdapter.onClickLambda0(adapter,position,activity,v) }
}
