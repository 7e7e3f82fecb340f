/*
 * Runnable that passes the view and callback to BaseGameView.lambda39; run never calls the
 * callback directly.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda39 : Runnable {
	val `view`: BaseGameView

	val callback: Function0<Unit>

	constructor(`view`: BaseGameView, callback: Function0<Unit>) {
		this.`view` = `view`
		this.callback = callback
	}

	override fun run() {
		BaseGameView.lambda39(`view`, callback)
	}
}
