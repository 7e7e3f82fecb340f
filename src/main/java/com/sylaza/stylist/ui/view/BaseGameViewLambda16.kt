/*
 * Runnable that, when run, calls BaseGameView.lambda16 with the captured view.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda16 : Runnable {
	val `view`: BaseGameView

	constructor(`view`: BaseGameView) {
		this.`view` = `view`
	}

	override fun run() {
		BaseGameView.lambda16(`view`)
	}
}
