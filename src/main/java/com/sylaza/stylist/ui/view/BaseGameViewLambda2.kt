/*
 * Runnable that passes the view and a two-bitmap action to BaseGameView.lambda2; run does not call
 * the action itself.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

final class BaseGameViewLambda2 : Runnable {
	val `view`: BaseGameView

	val action: Function2<Bitmap, Bitmap, Unit>

	constructor(`view`: BaseGameView, action: Function2<Bitmap, Bitmap, Unit>) {
		this.`view` = `view`
		this.action = action
	}

	override fun run() {
		BaseGameView.lambda2(`view`, action)
	}
}
