/*
 * Runnable that, when run, passes the view, a ZoneModel and a callback to BaseGameView.lambda3; it
 * does not call the callback directly.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.models.ZoneModel

final class BaseGameViewLambda3 : Runnable {
	val `view`: BaseGameView

	val zone: ZoneModel

	val callback: Function0<Unit>

	constructor(`view`: BaseGameView, zone: ZoneModel, callback: Function0<Unit>) {
		this.`view` = `view`
		this.zone = zone
		this.callback = callback
	}

	override fun run() {
		BaseGameView.lambda3(`view`, zone, callback)
	}
}
