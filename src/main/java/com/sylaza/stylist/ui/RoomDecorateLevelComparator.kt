/*
 * Orders room decorate items by ascending level, using compareValues on their levels.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.models.RoomDecorateItem

class RoomDecorateLevelComparator : Comparator<RoomDecorateItem> {
    override fun compare(first: RoomDecorateItem, second: RoomDecorateItem): Int {
        return compareValues(first.level, second.level)
    }
}
