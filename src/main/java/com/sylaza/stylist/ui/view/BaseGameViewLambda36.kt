/*
 * Runnable that, when run, passes a bitmap, the view and a CanvasModel to BaseGameView.lambda36.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import com.sylaza.stylist.models.CanvasModel

final class BaseGameViewLambda36 : Runnable {
	val bitmap: Bitmap

	val `view`: BaseGameView

	val zone: CanvasModel

	/**
	 * The view sits in the middle of this argument order, and it must match lambda36's parameters.
	 */
	constructor(bitmap: Bitmap, `view`: BaseGameView, zone: CanvasModel) {
		this.bitmap = bitmap
		this.`view` = `view`
		this.zone = zone
	}

	override fun run() {
		BaseGameView.lambda36(bitmap, `view`, zone)
	}
}
