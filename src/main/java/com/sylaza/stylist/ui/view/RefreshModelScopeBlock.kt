/*
 * Resets a CanvasModel to defaults on the calling coroutine. It then launches a main-dispatcher
 * job that rebuilds the view's default images, hair style and face eyes from that model, and
 * refreshes the current zone.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.models.CanvasModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RefreshModelScopeBlock(
    val model: CanvasModel,
    private val view: BaseGameView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        p1: CoroutineScope
    ) {
        with(view) {
            // Init default CanvasModel
            model.initDefault()

            // The model reset finishes before this launch, so the UI work reads the default
            // values. The launched job is not awaited.
            p1.launch(Dispatchers.Main)
            {
                view.initDefaultImages(model)
                view.clearACC()
                view.initHairStyle(model)
                view.refreshFaceEyeView(view.openedEyes)

                // This runs only when a zone model exists. Category 104 or 102 runs its FDY action
                // and any other value skips it. Either way, the zone is prepared for refresh.
                currentZoneModel?.run {
                    // 104: one-tap FDY, 102: face FDY
                    if (drawCategoryType == 104) {
                        doOneTapFDYAction(model)
                    } else if (drawCategoryType == 102) {
                        doFaceFDYAction(model)
                    }
                    prepareForRefreshZoneModel(this)
                }
            }
        }
    }
}
