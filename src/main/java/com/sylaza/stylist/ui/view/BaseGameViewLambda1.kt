/*
 * Runnable that stores a view, a bitmap and a callback, and passes all three to
 * BaseGameView.lambda1 when run.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

final class BaseGameViewLambda1 : Runnable {
	val `view`: BaseGameView

	val bitmap: Bitmap

	/**
	 * run never calls this itself; it is only handed on to lambda1.
	 */
	val callback: Function0<Unit>

	constructor(`view`: BaseGameView, bitmap: Bitmap, callback: Function0<Unit>) {
		this.`view` = `view`
		this.bitmap = bitmap
		this.callback = callback
	}

	override fun run() {
		BaseGameView.lambda1(`view`, bitmap, callback)
	}
}
