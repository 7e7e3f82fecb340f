/*
 * Groups a left and a right DrawModeZoneModel under one ZoneModel; release frees the base, then
 * right, then left, and both lateinit parts must be set first.
 */
package com.sylaza.stylist.models

class DoubleMTZoneModel : ZoneModel() {
    lateinit var leftMTZoneModel : DrawModeZoneModel
    lateinit var rightMTZoneModel : DrawModeZoneModel
    override fun release() {
        super.release()
        rightMTZoneModel.release()
        leftMTZoneModel.release()
    }
}
