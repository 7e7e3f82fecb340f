/*
 * Integer ids for makeup steps, compared against MakeupProgressItem.makeupType.
 */
package com.sylaza.stylist.ui.view

object MakeupType {
    const val Fdy = 0
    const val Eye = 1
    const val Cheek = 2
    const val Hair = 3
    const val Lip = 4
    const val Accessory = 5
}
