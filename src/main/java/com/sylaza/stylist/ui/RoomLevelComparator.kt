/*
 * Orders RoomDecorateItem values by ascending level using compareValues; equal levels compare as
 * 0.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.RoomDecorateItem

import java.util.Comparator

class RoomLevelComparator: Comparator<RoomDecorateItem> {
    override fun compare(a: RoomDecorateItem, b: RoomDecorateItem): Int  = compareValues(
        a.level,
        b.level
    )

}
