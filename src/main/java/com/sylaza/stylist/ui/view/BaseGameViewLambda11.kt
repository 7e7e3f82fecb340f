/*
 * Handler.Callback that sends every Message to BaseGameView.lambda11 along with the captured view.
 */
package com.sylaza.stylist.ui.view

import android.os.Handler
import android.os.Message

final class BaseGameViewLambda11 : Handler.Callback {
	val `view`: BaseGameView

	constructor(`view`: BaseGameView) {
		this.`view` = `view`
	}

	/**
	 * The Boolean goes back to the Handler, and false lets the Handler's own handleMessage run as
	 * well.
	 */
	override fun handleMessage(message: Message): Boolean {
		return BaseGameView.lambda11(`view`, message)
	}
}
