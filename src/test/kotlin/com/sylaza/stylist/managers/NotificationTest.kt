/*
 * Checks both ways notifications get posted: the daily alarm that home schedules, which
 * AlarmReceiver turns into the notice for the current weekday, and Firebase messages handled by
 * MyFirebaseMessagingService. Robolectric's shadow AlarmManager and NotificationManager read back
 * what was scheduled or posted, with no device involved.
 */
package com.sylaza.stylist.managers

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.firebase.messaging.RemoteMessage
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.service.MyFirebaseMessagingService
import com.sylaza.stylist.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.GameServers
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun homeSetsTheDailyAlarmOnceAndItPostsTheWeekdayNotice() {
        GameServers.shared()
        // Home is built twice; exactly one scheduled alarm afterwards shows that a second launch
        // does not add another.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(1, alarms.size)
        assertEquals(AlarmManager.INTERVAL_DAY, alarms[0].interval)
        assertEquals(19, Calendar.getInstance().apply { timeInMillis = alarms[0].triggerAtTime }.get(Calendar.HOUR_OF_DAY))

        // The receiver is called directly instead of firing the alarm, so the notice can be read
        // at once.
        AlarmReceiver().onReceive(context, Intent(context, AlarmReceiver::class.java))
        val posted = shadowOf(notifications).allNotifications.single()
        val notices = GiftbossManager.instance.switchersConfig.localNotificationContents!!
        // DAY_OF_WEEK runs from 1 (Sunday) to 7; capping it at the list size means that with five
        // contents, Friday and Saturday both give day 5, index 4.
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK).coerceAtMost(notices.size)
        assertEquals(notices[day - 1].title, shadowOf(posted).contentTitle)
        assertEquals(notices[day - 1].content, shadowOf(posted).contentText)
        // The saved intent of the pending intent shows that a tap opens MainActivity.
        val tap = shadowOf(shadowOf(posted.contentIntent).savedIntent)
        assertEquals(MainActivity::class.java.name, tap.intentClass.name)
    }

    @Test
    fun pushPostsItsNotificationPartAndDataOnlyPostsNothing() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // A data-only bundle with no gcm.n keys has no notification part, so nothing may be
        // posted.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("key", "value") }))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // This key marks the bundle as carrying a notification part, whose title and body
            // follow.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New looks")
            putString("gcm.n.body", "Try today's makeup")
        }))
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals("New looks", shadowOf(posted).contentTitle)
        assertEquals("Try today's makeup", shadowOf(posted).contentText)
    }
}
