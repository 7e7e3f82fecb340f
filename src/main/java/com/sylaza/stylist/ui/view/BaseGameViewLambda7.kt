/*
 * A Runnable that passes the stored view and zone model to BaseGameView.lambda7.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.models.ZoneModel

class BaseGameViewLambda7(
    val view: BaseGameView,
    val model: ZoneModel,
) : Runnable {
    override fun run() {
        BaseGameView.lambda7(view, model)
    }
}
