/*
 * Key selector shaped for compareBy, yielding a zone's nullable subStepIndex.
 */
package com.sylaza.stylist.models

internal object CanvasModelSortBySubStepIndex3 : Function1<ZoneModel, Comparable<*>?> {
    override fun invoke(it: ZoneModel): Int? {
        return it.subStepIndex
    }
}
