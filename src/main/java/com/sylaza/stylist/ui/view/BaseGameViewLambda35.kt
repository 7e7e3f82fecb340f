/*
 * Runnable that, when run, calls BaseGameView.lambda35 with the captured view.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda35 : Runnable {
	val `view`: BaseGameView

	constructor(`view`: BaseGameView) {
		this.`view` = `view`
	}

	override fun run() {
		BaseGameView.lambda35(`view`)
	}
}
