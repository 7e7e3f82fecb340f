/*
 * Runnable that, when run, calls BaseGameView.lambda33 with the captured view.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda33 : Runnable {
	val `view`: BaseGameView

	constructor(`view`: BaseGameView) {
		this.`view` = `view`
	}

	override fun run() {
		BaseGameView.lambda33(`view`)
	}
}
