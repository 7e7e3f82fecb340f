/*
 * Groups child ZoneModels; release() releases itself, then each child in order.
 */
package com.sylaza.stylist.models

class MultiZSWZoneModel(): ZoneModel() {
    var zswZoneModelList : List<ZoneModel> = ArrayList<ZoneModel>()
    override fun release() {
        super.release()
        zswZoneModelList.forEach {
            it.release()
        }
    }
}
