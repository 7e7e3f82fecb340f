/*
 * Serializable pairing of a zone name with its value; clone passes zoneValue's own clone.
 */
package com.sylaza.stylist.models

import java.io.Serializable

data class CustomDrawModel(
    var zoneName: String,
    var zoneValue: CustomZoneValueModel
) : Serializable {
    public fun clone() = CustomDrawModel(zoneName, zoneValue.clone())
}
