/*
 * Runnable that passes the model, then the optional callback, to model.resetEndFunction.
 */
package com.sylaza.stylist.models

class CanvasModelRunnableB(
    private val model: CanvasModel,
    private val function: ((isModelReady: Boolean) -> Unit)?
) : Runnable {
    override fun run() {
       model.resetEndFunction(model, function)
    }
}
