/*
 * A zone carrying draw-mode state. zswRectElement must be assigned before it is read.
 */
package com.sylaza.stylist.models

import com.caverock.androidsvg.SVG

class DrawModeZoneModel : ZoneModel() {

    lateinit var zswRectElement : SVG.SvgElement

    var zswRotateAngle : Float = 0f

    var drawMode : Int = 0

    var drawModeSubIndex : Int = 0

    var drawModeModel : DrawModeModel? = null
}
