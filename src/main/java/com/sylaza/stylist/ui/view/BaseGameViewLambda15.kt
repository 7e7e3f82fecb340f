/*
 * Runnable that, when run, calls BaseGameView.lambda15 with the captured view.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda15 : Runnable {
	val `view`: BaseGameView

	constructor(`view`: BaseGameView) {
		this.`view` = `view`
	}

	override fun run() {
		BaseGameView.lambda15(`view`)
	}
}
