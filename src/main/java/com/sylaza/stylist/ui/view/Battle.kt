/*
 * Integer codes naming six categories, Eye through Necklace, numbered one to six.
 */
package com.sylaza.stylist.ui.view

object Battle {
    const val Eye = 1
    const val Lip = 2
    const val Hair = 3
    const val Cloth = 4
    const val Earring = 5
    const val Necklace = 6
}
