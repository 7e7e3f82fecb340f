/*
 * Holds the room decoration config and finds the cheapest next-level upgrade across the mirror,
 * decors and furniture lists, using the current levels read from UsageData.
 */
package com.sylaza.stylist.models

import com.sylaza.stylist.managers.UsageData
import java.io.Serializable

data class RoomDecorateModel(
    var perUnitTime: Int,
    var maxCashCount: Int,
    var mirror: List<RoomDecorateItem>,
    var decors: List<RoomDecorateItem>,
    var furniture: List<RoomDecorateItem>,
) : Serializable {
    fun minUpgradeCash(): Int {
        // Returned unchanged when no list holds an item at its current level plus one, which
        // includes the case where all three lists are empty.
        var result = 999999
        val mirrorLevel = UsageData.INSTANCE.mirrorLevel()
        for (item in mirror) {
            // Only items exactly one level above the current one count, so mirrorLevel 2 considers
            // level 3 items only.
            if (item.level == mirrorLevel + 1) {
                result = kotlin.math.min(result, item.cashCount)
            }
        }
        val decorsLevel = UsageData.INSTANCE.decorsLevel()
        for (item in decors) {
            if (item.level == decorsLevel + 1) {
                result = kotlin.math.min(result, item.cashCount)
            }
        }
        val furnitureLevel = UsageData.INSTANCE.furnitureLevel()
        for (item in furniture) {
            if (item.level == furnitureLevel + 1) {
                result = kotlin.math.min(result, item.cashCount)
            }
        }
        return result
    }
}
