/*
 * Declares canvas event callbacks: some keyed by zone index or mask category, plus particle points
 * and hiding the highlight.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.graphics.PointF

import com.sylaza.stylist.models.ZoneModel

interface CanvasListener {

    /**
     * The image may be null, so implementers must handle that.
     */
    fun onShowZSWAnimation(image: Bitmap?, zoneModel: ZoneModel)

    fun onRefreshGlitter(bitmap: Bitmap, zoneMaskCategory: Int)

    fun onRefreshBrowImages(zoneMaskCategory: Int)

    fun onParticlePoint(point: PointF)

    fun onCanGoNext(zoneIndex: Int)

    fun onComplete(zoneIndex: Int)

    fun onHideHighlight()
}
