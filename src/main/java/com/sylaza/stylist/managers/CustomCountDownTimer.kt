package com.sylaza.stylist.managers

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A countdown that can be paused and resumed. Ticks come every countDownInterval ms on the main
 * thread; onFinish gets back the step this timer was made for.
 */
class CustomCountDownTimer(
    private val step: Int,
    private val millisInFuture: Long,
    private val countDownInterval: Long,
    private val callback: CustomCountDownCallback
) {
    private val handler = Handler(Looper.getMainLooper())
    private var millisLeft = 0L
    private var endTime = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            millisLeft = endTime - SystemClock.elapsedRealtime()
            if (millisLeft <= 0) {
                millisLeft = 0
                running = false
                callback.onFinish(step)
            } else {
                callback.onTick(millisLeft)
                handler.postDelayed(this, minOf(countDownInterval, millisLeft))
            }
        }
    }

    fun start() {
        cancel()
        millisLeft = millisInFuture
        resume()
    }

    fun cancel() {
        running = false
        millisLeft = 0
        handler.removeCallbacks(tick)
    }

    fun pause() {
        if (!running) return
        running = false
        handler.removeCallbacks(tick)
        millisLeft = endTime - SystemClock.elapsedRealtime()
    }

    /**
     * Goes on with the time left at pause; does nothing after cancel or finish.
     */
    fun resume() {
        if (running || millisLeft <= 0) return
        running = true
        endTime = SystemClock.elapsedRealtime() + millisLeft
        handler.post(tick)
    }
}
