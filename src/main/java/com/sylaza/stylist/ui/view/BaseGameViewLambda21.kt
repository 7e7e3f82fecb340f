/*
 * Runnable that, when run, passes a bitmap, a ZoneModel and the view to BaseGameView.lambda21.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import com.sylaza.stylist.models.ZoneModel

final class BaseGameViewLambda21 : Runnable {
	val copiedInputBitmap: Bitmap

	val candidateZone: ZoneModel

	val `view`: BaseGameView

	/**
	 * The view comes last here, unlike most of these classes, and this order must match lambda21's
	 * parameters.
	 */
	constructor(copiedInputBitmap: Bitmap, candidateZone: ZoneModel, `view`: BaseGameView) {
		this.copiedInputBitmap = copiedInputBitmap
		this.candidateZone = candidateZone
		this.`view` = `view`
	}

	override fun run() {
		BaseGameView.lambda21(copiedInputBitmap, candidateZone, `view`)
	}
}
