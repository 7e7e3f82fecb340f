/*
 * Key selector shaped for compareBy, yielding a zone's nullable stepIndex.
 */
package com.sylaza.stylist.models

internal object CanvasModelSortByStepIndex12 : Function1<ZoneModel, Comparable<*>?> {
    override fun invoke(it: ZoneModel): Int? {
        return it.stepIndex
    }
}
