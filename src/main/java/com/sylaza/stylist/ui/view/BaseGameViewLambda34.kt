/*
 * Runnable that, when run, calls BaseGameView.lambda34 with the captured view.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda34 : Runnable {
	val `view`: BaseGameView

	constructor(`view`: BaseGameView) {
		this.`view` = `view`
	}

	override fun run() {
		BaseGameView.lambda34(`view`)
	}
}
