/*
 * Serializable colour entry of id, numeric type and name; clone builds a new instance from them.
 */
package com.sylaza.stylist.models

import java.io.Serializable

data class CustomZoneValueItemModel(
    var colorId: String,
    var type: Int,
    var colorName: String
) : Serializable {
    public fun clone() = CustomZoneValueItemModel(colorId, type, colorName)

}
