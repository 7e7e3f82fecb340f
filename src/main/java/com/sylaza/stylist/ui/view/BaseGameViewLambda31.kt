/*
 * Runnable that passes the view and callback to BaseGameView.lambda31; run never calls the
 * callback directly.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda31 : Runnable {
	val `view`: BaseGameView

	val callback: Function0<Unit>

	constructor(`view`: BaseGameView, callback: Function0<Unit>) {
		this.`view` = `view`
		this.callback = callback
	}

	override fun run() {
		BaseGameView.lambda31(`view`, callback)
	}
}
