package com.sylaza.stylist.models

/**
 * Plain Int codes rather than an enum, so nothing rejects a value outside this set.
 */
object DrawCategoryType {

    const val EyeBrow = 1//眉毛
    const val EyeShadow = 2//眼影
    const val EyeLine = 3//眼线
    const val EyeLips = 4//唇膏
    const val EyeZSW = 5//ZHENGSHUANG
    const val EyeMT = 6//美瞳
    const val EyeCheek = 7//腮红
    const val EyeCheekMask = 8//腮红遮罩
    const val Eyelash = 9//眼睫毛
    const val HairStyle = 10//假发
    const val Earring = 11//耳饰
    const val Necklace = 12//项链
    const val Cloth = 13//衣服颜色

    /**
     * Selection codes start at 1000, clear of the 1..13 category range.
     */
    const val SelectEyeSvg = 1000//选择眉眼的眼形
    const val SelectMouthSvg = 1001//选择唇型的唇形
    const val SelectShape = 1002//选择微调组件的点击模块
    /**
     * The only negative code.
     */
    const val EyeShapingBrow = -1//修形
    const val FaceFdy = 102//face前端大眼
    const val FaceppFdy = 103//face++前端大眼
    const val FaceOneTapFdy = 104//face++一键大眼
}
