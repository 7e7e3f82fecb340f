/*
 * Runnable that hands the optional callback and the model to model.runEndFunction.
 */
package com.sylaza.stylist.models

class CanvasModelRunnableA(
    private val function: ((isModelReady: Boolean) -> Unit)?,
    private val model: CanvasModel
) : Runnable {
    override fun run() {
        model.runEndFunction(function, model)
    }

}
