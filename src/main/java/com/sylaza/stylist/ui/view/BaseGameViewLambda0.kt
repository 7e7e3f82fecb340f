/*
 * Runnable that, when run, calls BaseGameView.lambda0 with the view it captured.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda0 : Runnable {
	val `view`: BaseGameView

	constructor(`view`: BaseGameView) {
		this.`view` = `view`
	}

	override fun run() {
		BaseGameView.lambda0(`view`)
	}
}
