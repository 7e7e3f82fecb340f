package com.sylaza.stylist.ui.view

/**
 * Touch events of the brush view, in screen coordinates.
 */
interface ToolViewListener {
    fun onTouchDown(x: Float, y: Float)
    fun onTouchMove(x: Float, y: Float)
    fun onTouchUp(x: Float, y: Float)
}
