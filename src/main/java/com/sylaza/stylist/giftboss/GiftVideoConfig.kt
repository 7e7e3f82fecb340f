/*
 * Serializable video ad settings kept through code shrinking by @Keep: interval bounds that
 * default to 15 and 200, and four optional PlaceVideoConfig entries.
 */
package com.sylaza.stylist.giftboss

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class GiftVideoConfig : Serializable {
    var min_ad_interval = 15

    var max_ad_interval = 200

    var ad_inPainting: PlaceVideoConfig?= null
    var ad_default: PlaceVideoConfig?= null
    var ad_returnHome: PlaceVideoConfig?= null
    var ad_finish: PlaceVideoConfig?= null
}
