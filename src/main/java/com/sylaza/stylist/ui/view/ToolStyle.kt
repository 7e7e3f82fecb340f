/*
 * Defines twelve fixed tool styles; declaration order sets each constant's ordinal.
 */
package com.sylaza.stylist.ui.view

enum class ToolStyle {
    None, ShapingBrow, Brow, ShadowM, ShadowL, Line, Decoration, WipeCheek, Lips, FDY, CancelTheDeal, LipBrush
}
