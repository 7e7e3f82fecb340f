/*
 * Holds serializable ad display settings whose placement groups store strings in the form
 * "tag#placementId#count". getInterstitialConfigs and getRewardConfigs parse their group into
 * AdConfig items again on every call, without caching.
 */
package com.sylaza.stylist.giftboss

import java.io.Serializable

class GiftAdsDisplayConfig : Serializable {

    var placement_config: PlacementConfig? = null

    data class AdConfig(
        var tag: String? = null,
        var placementId: String? = null,
        var count: Int = 0
    )

    inner class PlacementConfig : Serializable {
        var interstitialGroup: List<String>? = null
        var rewardGroup: List<String>? = null

        /**
         * 解析字符串数组为AdConfig列表
         */
        private fun parseAdConfigs(group: List<String>?): List<AdConfig> {

            val configs = mutableListOf<AdConfig>()

            // A null or empty group gives an empty list, not null.
            if (group.isNullOrEmpty()) return configs

            for (item in group) {
                val parts = item.split("#")
                // Items with fewer than three parts are skipped, and extra parts are ignored:
                // "a#b#2#x" gives tag a, id b, count 2. A non-numeric count makes toInt throw.
                if (parts.size >= 3) {
                    configs.add(
                        AdConfig(
                            tag = parts[0],
                            placementId = parts[1],
                            count = parts[2].toInt()
                        )
                    )
                }
            }

            return configs
        }

        fun getInterstitialConfigs(): List<AdConfig> {
            return parseAdConfigs(interstitialGroup)
        }
        fun getRewardConfigs(): List<AdConfig> {
            return parseAdConfigs(rewardGroup)
        }
    }
}
