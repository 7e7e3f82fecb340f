/*
 * Listener for a countdown: remaining milliseconds on each tick, then an Int step value once it
 * finishes.
 */
package com.sylaza.stylist.managers

interface CustomCountDownCallback {
    fun onTick(millisUntilFinished: Long)
    fun onFinish(currentStep: Int)
}
