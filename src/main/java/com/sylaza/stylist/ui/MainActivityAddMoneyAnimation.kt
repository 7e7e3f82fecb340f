/*
 * Callback that adds count to UsageData, then runs endFun on the activity's UI thread.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.managers.UsageData

class MainActivityAddMoneyAnimation(private val count: Int,private val activity: MainActivity,private val endFun: () -> Unit) : () -> Unit{
    override fun invoke() {
        UsageData.INSTANCE.addMoney(count)
        activity.runOnUiThread(endFun)
    }
}
