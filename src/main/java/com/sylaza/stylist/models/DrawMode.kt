package com.sylaza.stylist.models

/**
 * Numbers overlap DrawCategoryType with different meanings: Earring is 10 here but 11 there.
 */
object DrawMode {
    const val Copy = 0//透明
    const val ImageZSW = 1//正视图
    const val ImageMT = 2//美瞳
    const val ImageFDY = 3//前端大眼
    const val MeiMao = 4//美睫
    const val TintColor = 5//CharacterColor
    const val JianBian = 6//JianBian
    const val imageBig = 7//腮红特效大图
    const val imageSmall = 8//腮红特效小图
    const val Hair = 9//头发
    const val Earring = 10//耳饰
    const val Necklace = 11//项链
    const val EyeLash = 12//眼睫毛

    const val Cloth = 13//衣服颜色
}
