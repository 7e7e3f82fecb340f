package com.sylaza.stylist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper's due tasks, first moving its clock on by [step] (animations, delays), until
 * [done] gives a value; network and loading work runs on real threads, so each round also waits 20 ms
 * in real time (at most [seconds] × 50 rounds).
 */
fun <T : Any> awaitMain(seconds: Int = 20, step: Duration = Duration.ZERO, done: () -> T?): T {
    repeat(seconds * 50) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        done()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("nothing after $seconds s")
}

/** Waits until this activity has started an activity of [type]; returns its intent. */
fun Activity.awaitStarted(type: Class<out Activity>, step: Duration = Duration.ZERO, seconds: Int = 20): Intent = awaitMain(seconds, step) {
    generateSequence { shadowOf(application).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
}
