/*
 * Runnable that passes the view, a bitmap, a pixel array and a CanvasModel to
 * BaseGameView.lambda28 when run.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import com.sylaza.stylist.models.CanvasModel

final class BaseGameViewLambda28 : Runnable {
	val `view`: BaseGameView

	val bitmap: Bitmap

	/**
	 * The IntArray is kept by reference, so any writes to it after construction are visible when
	 * lambda28 runs.
	 */
	val pixels: IntArray

	val canvas: CanvasModel

	constructor(`view`: BaseGameView, bitmap: Bitmap, pixels: IntArray, canvas: CanvasModel) {
		this.`view` = `view`
		this.bitmap = bitmap
		this.pixels = pixels
		this.canvas = canvas
	}

	override fun run() {
		BaseGameView.lambda28(`view`, bitmap, pixels, canvas)
	}
}
