/*
 * Runnable that sets both the start and finish rival avatars to the resource
 * CustomUtils.getRivalModelPreview maps from the user image, then sets the start name.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.databinding.ActivityBattleBinding
import com.sylaza.stylist.models.BattleUserInfo
import com.sylaza.stylist.utils.CustomUtils

internal class RivalInfoUpdater(private val binding: ActivityBattleBinding, private val battleInfo: BattleUserInfo) : Runnable {
    override fun run() {
        binding.startRivalAvatarImg.setImageResource(CustomUtils.getRivalModelPreview(battleInfo.userImage))
        binding.finishRivalAvatarImg.setImageResource(CustomUtils.getRivalModelPreview(battleInfo.userImage))
        binding.startRivalName.text = battleInfo.userName
    }
}
