/*
 * Plays short vibrations only when the key_vibration_switch value from UsageData is true, falling
 * back to GiftbossManager's switchers-config default; the presets set only the duration in ms and
 * the amplitude.
 */
package com.sylaza.stylist.managers

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.giftboss.GiftbossManager

object HapticFeedbackHelper {

    /**
     * On API 26 and above, the amplitude goes into a one-shot VibrationEffect, which accepts 1–255
     * or DEFAULT_AMPLITUDE; older versions ignore amplitude and vibrate for the given time only.
     */
    fun clickVibrator(time: Long, amplitude: Int) {
        if (UsageData.INSTANCE.getBoolValue("key_vibration_switch", GiftbossManager.instance.switchersConfig.defaultVibrationSetting))
            CustomApplication.context.getSystemService(Context.VIBRATOR_SERVICE).let {
                val vib = it as Vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vib.vibrate(VibrationEffect.createOneShot(time, amplitude))
                } else {
                    vib.vibrate(time)
                }
            }

    }

    fun clickVibrator() {
        clickVibrator(7, 81)
    }

    fun shapeBrowVibrator() {
        clickVibrator(5, 37)
    }

    fun tapVibrator() {
        clickVibrator(5, 63)
    }
}
