/*
 * Serializable settings for one video placement, with default values.
 */
package com.sylaza.stylist.giftboss

import java.io.Serializable

class PlaceVideoConfig : Serializable {
    var type: String? = null
    var enabled = 1
    var waitingTime = 60
    var timing: List<DateSetting>? = null
}
