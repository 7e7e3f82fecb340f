/*
 * Serializable holder of three mutable integers: day, begin, ratio.
 */
package com.sylaza.stylist.giftboss

import java.io.Serializable

class DateSetting(var day: Int, var begin: Int, var ratio: Int) : Serializable
