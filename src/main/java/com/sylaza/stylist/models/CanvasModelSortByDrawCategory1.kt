/*
 * Key selector shaped for compareBy, yielding a zone's nullable drawCategoryType.
 */
package com.sylaza.stylist.models

internal object CanvasModelSortByDrawCategory1 : Function1<ZoneModel, Comparable<*>?> {
    override fun invoke(it: ZoneModel): Int? {
        return it.drawCategoryType
    }
}
