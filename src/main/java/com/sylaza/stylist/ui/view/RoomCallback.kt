/*
 * One-method callback receiving a PointF position and an integer count.
 */
package com.sylaza.stylist.ui.view

import android.graphics.PointF

interface RoomCallback {
    fun productCash(cashPoint: PointF, cashCount: Int)
}
