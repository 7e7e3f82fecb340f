/*
 * Runnable that passes a view and two bitmaps to BaseGameView.lambda14, keeping bitmap first and
 * other_bitmap second.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap

final class BaseGameViewLambda14 : Runnable {
	val `view`: BaseGameView

	val bitmap: Bitmap

	val other_bitmap: Bitmap

	/**
	 * Only references are stored, so any change made to either bitmap before run is seen by
	 * lambda14.
	 */
	constructor(`view`: BaseGameView, bitmap: Bitmap, other_bitmap: Bitmap) {
		this.`view` = `view`
		this.bitmap = bitmap
		this.other_bitmap = other_bitmap
	}

	override fun run() {
		BaseGameView.lambda14(`view`, bitmap, other_bitmap)
	}
}
