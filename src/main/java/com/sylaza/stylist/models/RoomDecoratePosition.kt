/*
 * Serializable set of center coordinates, with left and right variants for each axis.
 */
package com.sylaza.stylist.models

import java.io.Serializable

data class RoomDecoratePosition(
    var centerX: Float,
    var centerY: Float,
    var centerX_left: Float,
    var centerX_right: Float,
    var centerY_left: Float,
    var centerY_right: Float
) : Serializable
