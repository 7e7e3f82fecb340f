package com.sylaza.stylist.models

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Rebuilds the zone's base image, then reports completion on the main thread.
suspend fun CoroutineScope.analyseZoneModelBlock(zoneModel: ZoneModel, model: CanvasModel, endFun: () -> Unit) {
    zoneModel.release()
    model.createCopyBaseImage(zoneModel)
    zoneModel.preparePaint()
    // Only endFun hops to Main; the three steps above run on the caller's dispatcher.
    launch(Dispatchers.Main) {
        endFun()
    }
}
