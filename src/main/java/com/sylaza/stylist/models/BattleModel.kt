package com.sylaza.stylist.models

import java.io.Serializable

/**
 * 炫酷时装秀
 */
data class BattleModel(var battleUser: List<BattleUserInfo>,
                       var theme: List<BattleThemeInfo>) : Serializable
