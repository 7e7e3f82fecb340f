package com.sylaza.stylist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper's due tasks until [done] gives a value; network work runs on real threads, so
 * this waits in real time (at most [seconds]).
 */
fun <T : Any> awaitMain(seconds: Int = 20, done: () -> T?): T {
    repeat(seconds * 50) {
        shadowOf(Looper.getMainLooper()).idle()
        done()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("nothing after $seconds s")
}

/** Waits until this activity has started an activity of [type]; returns its intent. */
fun Activity.awaitStarted(type: Class<out Activity>): Intent = awaitMain {
    generateSequence { shadowOf(application).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
}
