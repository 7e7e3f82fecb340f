/*
 * Orders two zones by delegating the comparison to compareZones.
 */
package com.sylaza.stylist.models

class CanvasModelComparator : Comparator<ZoneModel> {
    override fun compare(zMA: ZoneModel, zMB: ZoneModel): Int =
        compareZones(zMA, zMB)
}
