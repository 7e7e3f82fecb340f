/*
 * Data class wrapping one mutable Int, topMargin, with generated equality.
 */
package com.sylaza.stylist.models

data class NotchStatusFreshEvent(var topMargin:Int)
