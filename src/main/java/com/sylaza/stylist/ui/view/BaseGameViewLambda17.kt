/*
 * DynamicAnimation end listener that passes each end event, together with the captured view and
 * target_view, to BaseGameView.lambda17.
 */
package com.sylaza.stylist.ui.view

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation

final class BaseGameViewLambda17 : DynamicAnimation.OnAnimationEndListener {
	val `view`: BaseGameView

	val target_view: View

	constructor(`view`: BaseGameView, target_view: View) {
		this.`view` = `view`
		this.target_view = target_view
	}

	/**
	 * The animation calls this when it finishes or is cancelled. canceled says which case it was,
	 * and value and velocity hold the final state; all of them are passed on unchanged.
	 */
	override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
		BaseGameView.lambda17(`view`, target_view, animation, canceled, value, velocity)
	}
}
