/*
 * Runnable that, when run, calls BaseGameView.lambda38 with the captured view.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda38 : Runnable {
	val `view`: BaseGameView

	constructor(`view`: BaseGameView) {
		this.`view` = `view`
	}

	override fun run() {
		BaseGameView.lambda38(`view`)
	}
}
