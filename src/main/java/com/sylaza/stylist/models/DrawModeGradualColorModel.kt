/*
 * One gradient stop: a color string placed at a Float position.
 */
package com.sylaza.stylist.models

import java.io.Serializable

data class DrawModeGradualColorModel(var color: String, var position: Float) : Serializable
