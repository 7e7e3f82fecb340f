/*
 * Describes how one face is drawn: a nullable DrawModeModel for each region, two Int flags and
 * optional custom zones, all Java-serializable.
 */
package com.sylaza.stylist.models

import java.io.Serializable

data class DrawFaceModeModel(
        var metaId: String?,

        var face: DrawModeModel?,

        var leftEye: DrawModeModel?,
        var rightEye: DrawModeModel?,

        var mouth: DrawModeModel?,
        var cheek: DrawModeModel?,

        var isEyeMirror: Int,
        var isMTSeparate: Int,

        var customZones: List<CustomDrawModel>?

) : Serializable
