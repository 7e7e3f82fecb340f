/*
 * DynamicAnimation end listener that passes the end event, with the captured view and callback, to
 * BaseGameView.lambda27.
 */
package com.sylaza.stylist.ui.view

import androidx.dynamicanimation.animation.DynamicAnimation

final class BaseGameViewLambda27 : DynamicAnimation.OnAnimationEndListener {
	val `view`: BaseGameView

	val callback: Function0<Unit>

	constructor(`view`: BaseGameView, callback: Function0<Unit>) {
		this.`view` = `view`
		this.callback = callback
	}

	/**
	 * The callback goes in ahead of the animation arguments and is not called here. canceled,
	 * value and velocity pass through unchanged.
	 */
	override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
		BaseGameView.lambda27(`view`, callback, animation, canceled, value, velocity)
	}
}
