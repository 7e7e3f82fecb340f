/*
 * Holds a fixed, read-only list of three PNG texture file names.
 */
package com.sylaza.stylist.utils

object DIY {
    val BLACK_HAIRS = listOf(
        "fx53_left_right.png",
        "fx51_left.png",
        "fx54_left_right.png"
    )
}
