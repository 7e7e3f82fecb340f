/*
 * Runnable that calls SkipAction2.runLambda1 with the stored model and view each time it runs.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.models.CanvasModel

internal class SkipActionRunnable1(
    private val model: CanvasModel,
    private val view: BaseGameView
) : Runnable {
    override fun run() = SkipAction2.runLambda1(model, view)
}
