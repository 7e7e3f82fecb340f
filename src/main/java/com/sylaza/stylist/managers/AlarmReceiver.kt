/*
 * Broadcast receiver that logs each delivery and hands the context to a sendNotification extension
 * on the system NotificationManager.
 */
package com.sylaza.stylist.managers

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sylaza.stylist.utils.LogE

class AlarmReceiver: BroadcastReceiver() {

    //执行本地通知推送
    override fun onReceive(context: Context?, intent: Intent?) {
        LogE.log("AlarmReceiver onReceive")
        // A null context turns the safe call into null, so the cast to NotificationManager throws.
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.sendNotification(context)
    }

}
