/*
 * Posts a high-priority status-bar notification that opens MainActivity when tapped. Both
 * overloads follow the same steps: on API 26 and above they register the app's channel, wrap a
 * MainActivity intent in a PendingIntent, build the notification with NotificationCompat and post
 * it under ID 0. The overload without text arguments takes its title and body from
 * GiftbossManager's switchersConfig, choosing the entry for today's weekday; the other overload
 * uses the strings the caller passes in.
 */
package com.sylaza.stylist.managers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.sylaza.stylist.R
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.ui.MainActivity
import java.util.Calendar
import java.util.TimeZone

// Notification ID.
private val NOTIFICATION_ID = 0
private val REQUEST_CODE = 0
private val FLAGS = 0

/**
 * Extension function to send a notification that calls
 * NotificationCompat.Builder to ensure proper styling
 * and content for the status bar notification.
 *
 */
fun NotificationManager.sendNotification(applicationContext: Context) {
    // Create channel
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Registering a channel ID that already exists does not reset its importance or the user's
        // settings, so the lights, vibration and bubble options only take effect the first time
        // this channel is created.
        val notificationChannel = NotificationChannel(
            applicationContext.getString(R.string.channel_id),
            applicationContext.getString(R.string.app_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notificationChannel.setAllowBubbles(true)
        }

        notificationChannel.setShowBadge(false)

        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED

        notificationChannel.enableVibration(true)

        createNotificationChannel(notificationChannel)
    }

    val contentIntent = Intent(applicationContext, MainActivity::class.java)

    // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code before this
    // one is made, and FLAG_IMMUTABLE keeps the wrapped intent from being altered by whoever fires
    // it.
    val contentPendingIntent = PendingIntent.getActivity(
        applicationContext,
        REQUEST_CODE,
        contentIntent,
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    // Pick the notice for the current day of the week, clamped to the configured list
    val c = Calendar.getInstance(TimeZone.getDefault())
    // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7 and is clamped to the list size: with five
    // entries, Friday (6) and Saturday (7) both become 5 and use the last entry.
    var day = c.get(Calendar.DAY_OF_WEEK)
    if (day < 1)
        day = 1

    if (day > GiftbossManager.instance.switchersConfig.localNotificationContents!!.size)
        day = GiftbossManager.instance.switchersConfig.localNotificationContents!!.size

    // Subtracting one turns the 1-based day into a 0-based list index.
    val notice = GiftbossManager.instance.switchersConfig.localNotificationContents!![day - 1]
    val title = notice.title
    val body = notice.content

    val builder = NotificationCompat.Builder(applicationContext, applicationContext.getString(R.string.channel_id))
        .setSmallIcon(R.mipmap.icon_alarm)
        .setContentTitle(title)
        .setContentText(body)
        .setContentIntent(contentPendingIntent)
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)

    // Reusing ID 0 replaces any notification already posted by either overload rather than adding
    // another one.
    notify(NOTIFICATION_ID, builder.build())
}

/**
 * Does the same as the overload above, but shows the caller's title and body instead of the
 * weekday entry from the config.
 */
fun NotificationManager.sendNotification(applicationContext: Context, title: String, body: String) {
    // Create channel
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationChannel = NotificationChannel(
            applicationContext.getString(R.string.channel_id),
            applicationContext.getString(R.string.app_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notificationChannel.setAllowBubbles(true)
        }

        notificationChannel.setShowBadge(false)

        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED

        notificationChannel.enableVibration(true)

        createNotificationChannel(notificationChannel)
    }

    val contentIntent = Intent(applicationContext, MainActivity::class.java)

    val contentPendingIntent = PendingIntent.getActivity(
        applicationContext,
        REQUEST_CODE,
        contentIntent,
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    val builder = NotificationCompat.Builder(applicationContext, applicationContext.getString(R.string.channel_id))
        .setSmallIcon(R.mipmap.icon_alarm)
        .setContentTitle(title)
        .setContentText(body)
        .setContentIntent(contentPendingIntent)
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)

    notify(NOTIFICATION_ID, builder.build())
}
