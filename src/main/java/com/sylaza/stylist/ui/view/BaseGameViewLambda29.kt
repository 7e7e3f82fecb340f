/*
 * Runnable that passes the view, a ZoneModel, a backgroundIsWhite flag and a callback to
 * BaseGameView.lambda29.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.models.ZoneModel

final class BaseGameViewLambda29 : Runnable {
	val `view`: BaseGameView

	val currentZone: ZoneModel

	val backgroundIsWhite: Boolean

	val callback: Function0<Unit>

	constructor(`view`: BaseGameView, currentZone: ZoneModel, backgroundIsWhite: Boolean, callback: Function0<Unit>) {
		this.`view` = `view`
		this.currentZone = currentZone
		this.backgroundIsWhite = backgroundIsWhite
		this.callback = callback
	}

	/**
	 * All four values go through in constructor order, and run does not call the callback itself.
	 */
	override fun run() {
		BaseGameView.lambda29(`view`, currentZone, backgroundIsWhite, callback)
	}
}
