/*
 * Mutable holder for one flag saying whether background music plays.
 */
package com.sylaza.stylist.models

data class BackgroundMusicSwitch(var play: Boolean)
