/*
 * Progress-step flags. Every constant except Start is a distinct single bit, so steps combine by
 * OR, for example Eye or Lash gives 0x0006, and are tested with AND.
 */
package com.sylaza.stylist.models

object DrawProgressType {

        const val Start : Int = 0x0000
        const val Fdy : Int = 0x0001
        const val Eye : Int = 0x0002

        const val Lash : Int = 0x0004 // eyelash 睫毛

        const val MT : Int = 0x0008 // 美瞳

        const val Cheek : Int = 0x0010 //腮红

        const val Lips : Int = 0x0020 //唇彩

        const val HairStyle : Int = 0x0040 //发型

        const val Earring : Int = 0x0080 //耳环

        const val Necklace : Int = 0x0100 //项链

        const val Cloth : Int = 0x0200 //服装

}
