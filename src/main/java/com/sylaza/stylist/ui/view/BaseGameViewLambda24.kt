/*
 * Runnable that, when run, passes the view and an EarringTexture to BaseGameView.lambda24.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.models.EarringTexture

final class BaseGameViewLambda24 : Runnable {
	val `view`: BaseGameView

	val texture: EarringTexture

	constructor(`view`: BaseGameView, texture: EarringTexture) {
		this.`view` = `view`
		this.texture = texture
	}

	override fun run() {
		BaseGameView.lambda24(`view`, texture)
	}
}
