/*
 * A serializable record pairing a color id and type with color strings.
 */
package com.sylaza.stylist.models

import java.io.Serializable

data class DrawModeItemModel(var colorId: String,
                             var colors: List<String>,
                             var type: Int) : Serializable {

}
