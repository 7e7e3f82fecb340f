/*
 * DynamicAnimation end listener that passes each end event, together with the captured view, to
 * BaseGameView.lambda4.
 */
package com.sylaza.stylist.ui.view

import androidx.dynamicanimation.animation.DynamicAnimation

final class BaseGameViewLambda4 : DynamicAnimation.OnAnimationEndListener {
	val `view`: BaseGameView

	constructor(`view`: BaseGameView) {
		this.`view` = `view`
	}

	/**
	 * canceled separates a cancelled animation from one that finished. value and velocity are the
	 * final numbers, and all are passed through unchanged.
	 */
	override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
		BaseGameView.lambda4(`view`, animation, canceled, value, velocity)
	}
}
