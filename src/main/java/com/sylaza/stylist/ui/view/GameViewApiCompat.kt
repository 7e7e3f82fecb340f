/*
 * Wraps single framework calls behind small top-level functions: cutout insets, notification
 * channels, vibration, window cutout mode, gesture exclusion and Paint blend modes. Each wrapper
 * except noOp carries @RequiresApi with its minimum level, so lint requires callers to check
 * Build.VERSION.SDK_INT before calling. This keeps newer classes such as BlendMode and
 * NotificationChannel out of code paths that run on older devices. Blend modes come from separate
 * getters that return an enum constant, which setBlendMode then applies to a Paint.
 */
package com.sylaza.stylist.ui.view

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.BlendMode
import android.graphics.Paint
import android.graphics.Rect
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.DisplayCutout
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.RequiresApi

/**
 * Returns the pixels the top of the content must be pushed down to stay clear of the cutout.
 */
@RequiresApi(28)
fun safeInsetTop(cutout: DisplayCutout): Int {
    return cutout.safeInsetTop;
}

@RequiresApi(26)
fun createNotificationChannel(id: String, name: CharSequence, importance: Int): NotificationChannel {
    return NotificationChannel(id, name, importance);
}

@RequiresApi(29)
fun blendModeMultiply(): BlendMode {
    return BlendMode.MULTIPLY;
}

/**
 * Per the framework, millis must be positive, and amplitude must be 1 to 255 or
 * VibrationEffect.DEFAULT_AMPLITUDE; other values throw IllegalArgumentException.
 */
@RequiresApi(26)
fun oneShotVibration(millis: Long, amplitude: Int): VibrationEffect {
    return VibrationEffect.createOneShot(millis, amplitude);
}

/**
 * The framework returns null when the display has no cutout in these insets, so callers must
 * handle null.
 */
@RequiresApi(28)
fun displayCutout(insets: WindowInsets): DisplayCutout? {
    return insets.displayCutout;
}

/**
 * Null until the view is attached to a window.
 */
@RequiresApi(23)
fun rootWindowInsets(view: View): WindowInsets? {
    return view.rootWindowInsets;
}

/**
 * Each rect is a cutout region in window coordinates; the list is empty when there is none.
 */
@RequiresApi(28)
fun boundingRects(cutout: DisplayCutout): List<Rect> {
    return cutout.boundingRects;
}

fun noOp() {
}

@RequiresApi(26)
fun setLightColor(channel: NotificationChannel, color: Int) {
    channel.lightColor = color;
}

@RequiresApi(29)
fun setAllowBubbles(channel: NotificationChannel, allow: Boolean) {
    channel.setAllowBubbles(allow);
}

/**
 * Set lights, vibration, badge and bubble options on the channel before this call, because once
 * the channel exists the system keeps the user's settings for it.
 */
@RequiresApi(26)
fun createChannel(manager: NotificationManager, channel: NotificationChannel) {
    manager.createNotificationChannel(channel);
}

/**
 * A blend mode on the Paint takes the place of any Xfermode set before.
 */
@RequiresApi(29)
fun setBlendMode(paint: Paint, mode: BlendMode) {
    paint.blendMode = mode;
}

@RequiresApi(26)
fun vibrate(vibrator: Vibrator, effect: VibrationEffect) {
    vibrator.vibrate(effect);
}

/**
 * mode is one of the LAYOUT_IN_DISPLAY_CUTOUT_MODE_* constants; it takes effect when the params
 * are applied to the window.
 */
@RequiresApi(28)
fun setLayoutInDisplayCutoutMode(params: WindowManager.LayoutParams, mode: Int) {
    params.layoutInDisplayCutoutMode = mode;
}

/**
 * Two overloads, one for DiyGameView and one for GameView; in each, the rects are view-local areas
 * where system back gestures are not taken from the view.
 */
@RequiresApi(29)
fun setGestureExclusionRects(view: com.sylaza.stylist.ui.view.DiyGameView, rects: List<Rect>) {
    view.systemGestureExclusionRects = rects;
}

@RequiresApi(29)
fun setGestureExclusionRects(view: com.sylaza.stylist.ui.view.GameView, rects: List<Rect>) {
    view.systemGestureExclusionRects = rects;
}

@RequiresApi(29)
fun blendModeHardLight(): BlendMode {
    return BlendMode.HARD_LIGHT;
}

@RequiresApi(26)
fun setShowBadge(channel: NotificationChannel, show: Boolean) {
    channel.setShowBadge(show);
}

@RequiresApi(29)
fun blendModeOverlay(): BlendMode {
    return BlendMode.OVERLAY;
}

@RequiresApi(29)
fun blendModeDarken(): BlendMode {
    return BlendMode.DARKEN;
}

@RequiresApi(29)
fun blendModeLighten(): BlendMode {
    return BlendMode.LIGHTEN;
}

@RequiresApi(29)
fun blendModeColorDodge(): BlendMode {
    return BlendMode.COLOR_DODGE;
}

@RequiresApi(29)
fun blendModeColorBurn(): BlendMode {
    return BlendMode.COLOR_BURN;
}

@RequiresApi(29)
fun blendModeSoftLight(): BlendMode {
    return BlendMode.SOFT_LIGHT;
}

@RequiresApi(26)
fun enableLights(channel: NotificationChannel, enable: Boolean) {
    channel.enableLights(enable);
}

@RequiresApi(29)
fun blendModeDifference(): BlendMode {
    return BlendMode.DIFFERENCE;
}

@RequiresApi(26)
fun enableVibration(channel: NotificationChannel, enable: Boolean) {
    channel.enableVibration(enable);
}

@RequiresApi(29)
fun blendModeExclusion(): BlendMode {
    return BlendMode.EXCLUSION;
}

@RequiresApi(29)
fun blendModeHue(): BlendMode {
    return BlendMode.HUE;
}

@RequiresApi(29)
fun blendModeSaturation(): BlendMode {
    return BlendMode.SATURATION;
}

@RequiresApi(29)
fun blendModeColor(): BlendMode {
    return BlendMode.COLOR;
}

@RequiresApi(29)
fun blendModeLuminosity(): BlendMode {
    return BlendMode.LUMINOSITY;
}

@RequiresApi(29)
fun blendModeScreen(): BlendMode {
    return BlendMode.SCREEN;
}
