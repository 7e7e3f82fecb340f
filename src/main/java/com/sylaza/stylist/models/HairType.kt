/*
 * Defines three Int constants, 0–2, for left/right side combinations.
 */
package com.sylaza.stylist.models

object HairType {
    const val BothLeftRight = 0
    const val OnlyLeft = 1
    const val OnlyRight = 2
}
