package com.sylaza.stylist

import android.content.Intent
import android.os.Looper
import com.sylaza.stylist.ui.LaunchActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import standin.GameServers

/**
 * The README's start command: runs the app from its launcher under Robolectric, follows each screen
 * it starts, and saves a PNG of each one under target/screens/. Not a test (surefire skips the name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        // The config and resource servers: the stand-in on loopback (stubs/standin/GameServers.java).
        GameServers.shared()
        var activity: android.app.Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        activity.saveScreen("1-${activity.javaClass.simpleName}")
        var next: Intent? = null
        for (screen in 2..5) {
            for (step in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                next = shadowOf(activity.application).nextStartedActivity ?: continue
                break
            }
            val intent = next ?: break
            next = null
            val type = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
            activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            activity.saveScreen("$screen-${type.simpleName}")
        }
    }
}
