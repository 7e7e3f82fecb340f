/*
 * Runnable that, when run, calls BaseGameView.lambda32 with the captured view.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda32 : Runnable {
	val `view`: BaseGameView

	constructor(`view`: BaseGameView) {
		this.`view` = `view`
	}

	override fun run() {
		BaseGameView.lambda32(`view`)
	}
}
