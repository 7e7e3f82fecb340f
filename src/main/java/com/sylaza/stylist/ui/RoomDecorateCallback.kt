/*
 * Forwards decorate clicks to the room view, which refreshes the item's image and position. A null
 * item returns early and is ignored.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.databinding.ActivityMainBinding
import com.sylaza.stylist.models.RoomDecorateItem
import com.sylaza.stylist.ui.view.DecorateCallback

class RoomDecorateCallback(private val binding: ActivityMainBinding) : DecorateCallback {
    override fun onDecorateClick(model: RoomDecorateItem?) {
        binding.roomView.refreshImageAndPosition(model ?: return, true)
    }

}
