/*
 * Groups three string constants naming battle image sets, used as path keys.
 */
package com.sylaza.stylist.models

object BattleDir {
        const val BattleResourceImg = "ResourceImg"

        const val BattleBg = "Bg"

        const val BattlePreview = "Preview"
    }
