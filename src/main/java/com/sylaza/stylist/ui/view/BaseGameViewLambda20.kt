/*
 * Runnable that, when run, calls BaseGameView.lambda20 with the captured view.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda20 : Runnable {
	val `view`: BaseGameView

	constructor(`view`: BaseGameView) {
		this.`view` = `view`
	}

	override fun run() {
		BaseGameView.lambda20(`view`)
	}
}
