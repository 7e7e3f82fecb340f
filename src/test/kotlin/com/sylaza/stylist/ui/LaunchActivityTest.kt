/*
 * Starts LaunchActivity, runs six seconds of main-looper time so its delayed launch steps can play
 * out, and then checks the hand-off to MainActivity, the first-launch flag, that the launcher
 * finishes itself, and that the VIP flag stays off.
 */
package com.sylaza.stylist.ui

import android.os.Looper
import com.sylaza.stylist.managers.UsageData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.GameServers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    @Test
    fun launchEndsInHomeWithVipOffAndFirstLaunchMarked() {
        GameServers.shared()
        val controller = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        // If nothing was started within those six seconds, next is null and the test fails with a
        // NullPointerException, not an assertion message.
        val next = shadowOf(controller.get().application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isFirstLaunch", false))
        assertTrue(controller.get().isFinishing)
        // The billing stand-in owns no purchase: the subscription check leaves VIP off.
        assertFalse(UsageData.INSTANCE.isVip)
    }
}
