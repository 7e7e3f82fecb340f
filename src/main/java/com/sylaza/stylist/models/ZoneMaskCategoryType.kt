/*
 * Compile-time integer codes 0 through 8 naming the zone mask categories.
 */
package com.sylaza.stylist.models

object ZoneMaskCategoryType {
    const val Face = 0
    const val LeftEye = 1
    const val RightEye = 2
    const val MT = 3
    const val Mouth = 4
    const val Cheek = 5
    const val CheekMask = 6
    const val Eyelash = 7
    const val Cloth = 8
}
