/*
 * Callback that rebinds a stored ZoneModel to the view and forwards the optional completion
 * callback.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.models.ZoneModel

internal class ScaleAndMoveLastCurrentAction(
    private val view: BaseGameView,
    val zoneModel: ZoneModel,
    private val endFun: (() -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        with(view) { bindZoneModel(zoneModel, endFun) }
    }
}
