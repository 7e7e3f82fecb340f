/*
 * DynamicAnimation end listener that passes each end event, together with the captured view and
 * target_view, to BaseGameView.lambda23.
 */
package com.sylaza.stylist.ui.view

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation

final class BaseGameViewLambda23 : DynamicAnimation.OnAnimationEndListener {
	val `view`: BaseGameView

	val target_view: View

	constructor(`view`: BaseGameView, target_view: View) {
		this.`view` = `view`
		this.target_view = target_view
	}

	/**
	 * canceled separates a cancelled animation from one that finished. value and velocity are the
	 * final numbers, and all are passed on unchanged.
	 */
	override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
		BaseGameView.lambda23(`view`, target_view, animation, canceled, value, velocity)
	}
}
