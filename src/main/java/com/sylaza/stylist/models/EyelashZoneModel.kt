/*
 * Adds a selected index and an image-name list to ZoneModel.
 */
package com.sylaza.stylist.models

class EyelashZoneModel(): ZoneModel() {
    var selectedEyelashIndex : Int = 0
    var eyelashImageNameList : List<String> = ArrayList<String>()
}
