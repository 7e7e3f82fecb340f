/*
 * Runnable that, when run, calls BaseGameView.lambda13 with the captured view.
 */
package com.sylaza.stylist.ui.view

final class BaseGameViewLambda13 : Runnable {
	val `view`: BaseGameView

	constructor(`view`: BaseGameView) {
		this.`view` = `view`
	}

	override fun run() {
		BaseGameView.lambda13(`view`)
	}
}
