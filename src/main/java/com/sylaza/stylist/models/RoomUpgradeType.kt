/*
 * Compile-time integer codes for room upgrade kinds, numbered 0 (mirror) through 9 (stand).
 */
package com.sylaza.stylist.models

object RoomUpgradeType {
    const val mirror = 0
    const val wall = 1
    const val lamp = 2
    const val shelf = 3
    const val chair = 4
    const val plant = 5
    const val carpet = 6
    const val floorLamp = 7
    const val picture = 8
    const val stand = 9
}
