/*
 * Runnable that, when run, calls BaseGameView.lambda10 with the captured view.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda10 : Runnable {
	val `view`: BaseGameView

	constructor(`view`: BaseGameView) {
		this.`view` = `view`
	}

	override fun run() {
		BaseGameView.lambda10(`view`)
	}
}
