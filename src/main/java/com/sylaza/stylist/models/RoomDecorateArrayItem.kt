/*
 * Serializable image name paired with separate iPhone and iPad positions.
 */
package com.sylaza.stylist.models

import java.io.Serializable

data class RoomDecorateArrayItem(var position_iPhone:RoomDecoratePosition,var position_iPad:RoomDecoratePosition,var imageName:String): Serializable
