/*
 * Runnable that passes the view, a Boolean flag and a callback to BaseGameView.lambda25; run does
 * not call the callback itself.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda25 : Runnable {
	val `view`: BaseGameView

	val flag: Boolean

	val callback: Function0<Unit>

	constructor(`view`: BaseGameView, flag: Boolean, callback: Function0<Unit>) {
		this.`view` = `view`
		this.flag = flag
		this.callback = callback
	}

	override fun run() {
		BaseGameView.lambda25(`view`, flag, callback)
	}
}
