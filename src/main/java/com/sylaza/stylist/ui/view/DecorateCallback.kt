/*
 * Reports a decorate click; the item passed may be null, so implementers must check it.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.models.RoomDecorateItem

interface DecorateCallback {
    fun onDecorateClick(model: RoomDecorateItem?)
}
