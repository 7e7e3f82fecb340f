/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token is only logged. An
 * incoming message is logged, and if it carries a notification part it is shown through the
 * sendNotification extension on the system NotificationManager. Data-only messages are logged and
 * produce no notification.
 */
package com.sylaza.stylist.service

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.managers.sendNotification
import com.sylaza.stylist.utils.LogE

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(p0: String) {
        LogE.log("onNewToken: $p0")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The data map is only logged and plays no part in what is shown.
        if (remoteMessage.data.isNotEmpty()) {
            LogE.log("Message data payload: " + remoteMessage.data)
        }
        val notification = remoteMessage.notification
        if (notification != null) {
            LogE.log("Message Notification Title: ${notification.title}")
            LogE.log("Message Notification Body: ${notification.body}")
            val manager = CustomApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // If either the title or the body is null or empty, the context-only sendNotification
            // overload is used, so a message with a title but a blank body also takes this path.
            if (notification.title.isNullOrEmpty() || notification.body.isNullOrEmpty()) {
                manager.sendNotification(CustomApplication.context)
            } else {
                val titles = notification.title!!
                val msgs = notification.body!!
                manager.sendNotification(CustomApplication.context, titles, msgs)
            }
        }
    }
}
