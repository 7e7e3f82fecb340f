/*
 * Resets a canvas model to defaults on the calling coroutine, then rebuilds the game view from it
 * on the main thread.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.models.CanvasModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class RefreshModelCoroutine(
    private val model: CanvasModel,
    private val gameView: BaseGameView
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.initDefault()
        // The view updates are launched on Dispatchers.Main after initDefault returns, so invoke
        // does not wait for them.
        scope.launch(Dispatchers.Main) {
            gameView.initDefaultImages(model)
            gameView.clearACC()
            gameView.initHairStyle(model)
            gameView.refreshFaceEyeView(gameView.openedEyes)
            // With no current zone model, both the category actions and the zone refresh are
            // skipped; category codes other than 104 and 102 only refresh.
            gameView.currentZoneModel?.let {
                when (it.drawCategoryType) {
                    104 -> {
                        gameView.doOneTapFDYAction(model)
                    }
                    102 -> {
                        gameView.doFaceFDYAction(model)
                    }
                }
                gameView.prepareForRefreshZoneModel(it)
            }
        }
    }
}
