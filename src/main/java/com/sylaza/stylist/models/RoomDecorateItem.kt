/*
 * Serializable data for one room decoration tier: its level, cost, type, cash output and
 * per-device cash positions.
 */
package com.sylaza.stylist.models

import java.io.Serializable

data class RoomDecorateItem(
    var level: Int,
    var cashCount: Int,
    var type: Int,
    var isProduceCash: Boolean,
    var cashNumPerTime: Int,
    var cash_position_iPhone: RoomDecoratePosition,
    var cash_position_iPad: RoomDecoratePosition,
    var decorsArray: List<RoomDecorateArrayItem>,
) : Serializable {
    /**
     * Level 2 and type 5 give "decors_2_5".
     */
    fun descriptionString(): String {
        return "decors_" + level.toString() + "_" + type.toString()
    }
}
