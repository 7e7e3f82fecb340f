/*
 * Runnable that captures a flag, a view, two points, a destination rectangle and a bitmap. When
 * run, it passes them to BaseGameView.lambda19 in that same order.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF

final class BaseGameViewLambda19 : Runnable {
	val flag: Boolean

	val `view`: BaseGameView

	val startPoint: PointF

	val destZone: RectF

	val inputBitmap: Bitmap

	val endPoint: PointF

	/**
	 * Here flag comes before view, unlike most of these classes. startPoint and endPoint are both
	 * PointF, so if they are swapped the code still compiles, and the order must match lambda19.
	 */
	constructor(flag: Boolean, `view`: BaseGameView, startPoint: PointF, destZone: RectF, inputBitmap: Bitmap, endPoint: PointF) {
		this.flag = flag
		this.`view` = `view`
		this.startPoint = startPoint
		this.destZone = destZone
		this.inputBitmap = inputBitmap
		this.endPoint = endPoint
	}

	override fun run() {
		BaseGameView.lambda19(flag, `view`, startPoint, destZone, inputBitmap, endPoint)
	}
}
