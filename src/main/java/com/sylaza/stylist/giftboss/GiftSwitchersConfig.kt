/*
 * Holds app-wide feature switches, reward amounts and unlock lists, each with a built-in default,
 * in one Serializable object so a whole configuration can be stored or passed around as a unit.
 * Plain fields keep their initializer values until something assigns them. The list and array
 * settings start as null or empty instead, and their getters write a built-in default into the
 * backing field on the first read that finds the value unset, so any value stored earlier wins.
 * Reading one of these getters can therefore change the object's state, and assigning null (or,
 * for two of them, an empty list) brings the defaults back on the next read. The three nested
 * classes are the element types of those lists.
 */
package com.sylaza.stylist.giftboss

import java.io.Serializable
import java.util.ArrayList

/**
 * Every setting is a mutable public property with no range checks, so any value assigned or
 * deserialized is kept exactly as given.
 */
class GiftSwitchersConfig : Serializable {
    var showLauncherVip1: Boolean = true // 显示launch vip
    /**
     * The getter fills a null value with three default file names and stores them, so later reads
     * return that same list; assigning null again makes the next read restore the defaults.
     */
    var materialLockedArray: List<String>? = null
        get() {
            if (field == null) {
                field = listOf(
                    "fx53_left_right.png",
                    "fx51_left.png",
                    "fx54_left_right.png"
                )
            }
            return field
        }
    var roomUpgradeAutoShow: Boolean = true
    var needRoomUnlock: Boolean = true
    var roomStartFrom: Int =
        4
    var skipEyeNewStyle: Boolean =
        true
    var showNewBattleSelectView: Boolean =
        true
    var watchAdSkipEye: Boolean =
        false
    var watchAdUnlockTool: Boolean =
        true
    var watchAdPlayDiy: Boolean = false

    var fdyCompletePercent: Float =
        0.9f
    var fdyToolWidth: Int =
        250
    var smallFdyArea: Boolean = false

    var roomVideoRewards: Int =
        300
    var claimCashMultiple: Int = 2
    var goNextZoneDelay: Int = 500
    var useNewRoomUpgradeStyle: Boolean = false

    var foundationOneTap: Boolean = false
    var fdyOneTapDIY: Boolean = false

    var finishPageNewStyle: Boolean = false

    var bonusLevelNewStyle: Boolean = false

    var foundationBottleStyleNew: Boolean =
        true // 粉底液该为新版瓶子样式

    /**
     * 是否开启inpaint计时
     */
    var inPaintByTime: Boolean =
        true
    var rewardAdHasInterval: Boolean = false

    // 绘制多少次填色触发一次广告
    var InPaintingAdCount: Int = 1
    var InPaintingAdInterval: Int = 45


    /**
     *  解锁单个素材时 观看激励视频广告
     */
    var unlockOneMaterialShowRewardVideo: Boolean =
        true

    /**
     *  解锁任意工具，观看视频
     */
    var unlockToolShowRewardVideo: Boolean =
        true

    // 是否开启低内存模式
    var lowMemoryModeOn1: Boolean = true

    // 内存限制数值 500M 可以开低内存模式
    var lowMemoryLimit: Int =
        500

    var showDailyReward: Boolean = false

    // 每daily reward 获得cash 数额
    var dailyRewardCashNum: Int =
        200

    // 每日 reward 每日递增倍数
    var dailyRewardCashScale: Int =
        5

    var enableSelectModel1: Boolean = true

    var defaultVibrationSetting: Boolean = true

    // diy 大于该level 才有bonus diy 界面
    var unlockDIYLevel: Int =
        30

    // diy bonus diy 间隔
    var bonusDIYInterval: Int =
        3

    // diy free diy 开始位置
    var bonusDIYFirstLevel: Int =
        3

    // 所有解锁inpainting diy 乘以的倍数
    var inPaintingDIYMultiple: Int =
        2

    // 想要哪些素材是被锁的，就把该素材名在这个数组里添加一下，通过素材名 判断是否锁上
    var clothLockedArray: List<String>? =
        null
        get() {
            // Only null triggers the defaults here. An assigned empty list is returned as is, so
            // by the name-lookup rule in the comment above, no cloth would count as locked,
            // whereas diyTemplateConfig's getter also replaces an empty list.
            if (field == null) {
                field = listOf(
                    "clothes_46.png",
                    "clothes_13.png",
                    "clothes_25.png",
                    "clothes_53.png",
                    "clothes_04.png",
                    "clothes_34.png",
                    "clothes_41.png",
                    "clothes_40.png",
                    "clothes_36.png",
                    "clothes_27.png",
                    "clothes_17.png",
                    "clothes_28.png",
                    "clothes_22.png",
                    "clothes_02.png",
                    "clothes_china_01.png",
                    "clothes_china_05.png"
                )
            }
            return field
        }

    /**
     * VIP 素材名
     */
    var clothVipArray: List<String>? =
        null
        get() {
            // This uses the same lazy default as clothLockedArray: a null value is replaced on
            // first read by the eleven built-in names, and an empty list is left alone.
            if (field == null) {
                field = listOf(
                    "clothes_48.png",
                    "clothes_11.png",
                    "clothes_51.png",
                    "clothes_54.png",
                    "clothes_42.png",
                    "clothes_37.png",
                    "clothes_03.png",
                    "clothes_23.png",
                    "clothes_55.png",
                    "clothes_06.png",
                    "clothes_china_04.png"
                )
            }
            return field
        }

    // 需要重新下载的 zip，只需要添加zip前名
    var filezipRedownload: List<String>? =
        null
        get() {
            // A null value becomes a one-entry default list; as the comment above says, entries
            // are zip name prefixes rather than full file names.
            if (field == null) {
                field = listOf("bxgz0425")
            }
            return field
        }

    /**
     * DIY 模版解锁配置
     */
    var diyTemplateConfig: List<DiyTemplate> =
        emptyList()
        get() {
            // The test is isEmpty rather than null because the property is non-nullable. As a
            // result an assigned empty list cannot stick: the next read overwrites it with the
            // eight built-in templates, all of unlock type 1.
            if (field.isEmpty()) {
                field = listOf(
                    DiyTemplate(
                        "yellow0611",
                        1
                    ),
                    DiyTemplate(
                        "hudie0611",
                        1
                    ),
                    DiyTemplate(
                        "green0719",
                        1
                    ),
                    DiyTemplate(
                        "bfzdy0722",
                        1
                    ),
                    DiyTemplate(
                        "black0623",
                        1
                    ),
                    DiyTemplate(
                        "bf0623",
                        1
                    ),
                    DiyTemplate(
                        "lipsn0721",
                        1
                    ),
                    DiyTemplate(
                        "buling0623",
                        1
                    )
                )
            }
            return field
        }

    /**
     * diy 广告素材是否永久解锁
     */
    var diyAdMeterialIsUnlockForever: Boolean = true

    // 是否支持替换模型
    var isSupportReplaceModel1: Boolean = false

    var isShowDiyPreviewButtonA: Boolean = false

    var showDiyPreviewButton: Boolean = false
    var showLimitedVersion: Boolean = false

    var noVip1: Boolean = false

    // 通知栏标题和内容
    var localNotificationContents: MutableList<NoticeInfo>? =
        null
        get() {
            // On the first read that finds null, this builds a fresh ArrayList and appends seven
            // title and content pairs in a fixed order, which is the order readers see them in.
            if (field == null) {
                field = ArrayList()
                field!!.add(
                    NoticeInfo(
                        "\uD83D\uDE29Tired of daily makeup?",
                        "All the inspired looks in Makeup Artist! \uD83D\uDC95"
                    )
                )
                field!!.add(
                    NoticeInfo(
                        "☀\uFE0FBe full of vitality",
                        "\uD83C\uDF08Start a wonderful day with fab makeup!"
                    )
                )
                field!!.add(
                    NoticeInfo(
                        "‼\uFE0FDare to try novel makeup?",
                        "Come to Makeup Artist and show off!"
                    )
                )
                field!!.add(
                    NoticeInfo(
                        "\uD83C\uDF81Brand new looks!",
                        "Rainbow, cloud, star... All the elements you want!✨"
                    )
                )
                field!!.add(
                    NoticeInfo(
                        "⏰Time to makeup!",
                        "Ready to create fantasy looks?▶\uFE0F"
                    )
                )
                field!!.add(
                    NoticeInfo(
                        "\uD83D\uDD90\uD83C\uDFFBHi, talented artist!",
                        "Come and create your artwork in Makeup Artist~"
                    )
                )
                field!!.add(
                    NoticeInfo(
                        "Eye-catching looks\uD83D\uDC9C",
                        "Makeup + styling + jewelry... \uD83D\uDCA5Makeup Artist!"
                    )
                )
            }
            return field
        }
        /**
         * The setter is private, so outside code cannot replace the list. The getter still hands
         * out the MutableList itself, so callers can add or remove notices and change what every
         * later reader sees.
         */
        private set

    var enableBonusDIY: Boolean = false
    var isShapeBrowVibrate: Boolean =
        false
    var blackBrowTipsIsWhite: Boolean =
        true // black brow BlackbrowTips是否更改为白色

    var openAdRateUs: Boolean = false

    var startBattleLevel: Boolean = true

    var showBattleLevelTimes: Int = 3

    var unlockRewardAd: Boolean = true

    var showShapedBrowGesture: Boolean =
        true

    var isFinishDiyShowInsView: Boolean =
        true // 展示做完diy 商业化弹窗，展示小气泡，

    // 展示商业化气泡限制通关key
    var showInsViewLevel: Int =
        3

    var weekSubscriptionId: String =
        "com.beautysalon.makeupartist.weekly.4.99"

    var eyelashUnlockConfig: List<EyelashUnlock> =
        emptyList()
        get() {
            // As with diyTemplateConfig, an empty list counts as unset and is replaced by seven
            // defaults. The jiemao_6_color and jiemao_9_color entries carry unlock type 2, and the
            // other five carry 1.
            if (field.isEmpty()) {
                field = listOf(
                    EyelashUnlock(
                        "jiemao_10_color.png",
                        1
                    ),
                    EyelashUnlock(
                        "jiemao_7_color.png",
                        1
                    ),
                    EyelashUnlock(
                        "jiemao_4.png",
                        1
                    ),
                    EyelashUnlock(
                        "jiemao_6_color.png",
                        2
                    ),
                    EyelashUnlock(
                        "jiemao_8_color.png",
                        1
                    ),
                    EyelashUnlock(
                        "jiemao_9_color.png",
                        2
                    ),
                    EyelashUnlock(
                        "jiemao_11_color.png",
                        1
                    )
                )
            }
            return field
        }

    /**
     * This holds index positions rather than file names, and the getter defaults a null value to
     * the four indices 2, 3, 6 and 7.
     */
    var colorLockedIndexArray: IntArray? =
        null
        get() {
            if (field == null) {
                field = intArrayOf(2, 3, 6, 7)
            }
            return field
        }
        /**
         * With a private setter, the array is set only by this getter or by deserialization. The
         * same IntArray instance is returned on every read, so writing into its elements changes
         * the stored configuration for all later readers.
         */
        private set

    /**
     * This pairs a template id with an unlock type. Both values are read-only, and the class is
     * Serializable so it can travel inside the enclosing config's list.
     */
    class DiyTemplate(
        val metaId: String,
        val unlockType: Int
    ) : Serializable

    /**
     * This is one notification entry with a fixed title and content; the default list in
     * localNotificationContents supplies seven of these.
     */
    class NoticeInfo(
        val title: String,
        val content: String
    ) : Serializable

    /**
     * This has the same shape as DiyTemplate but is keyed by an eyelash image file name instead of
     * a template id, with the unlock type taken as given.
     */
    class EyelashUnlock(
        val eyelashName: String,
        val unlockType: Int
    ) : Serializable
}
