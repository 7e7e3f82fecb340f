/*
 * Groups five optional DownloadModeModel parts (face, left and right eye, mouth, cheek) into one
 * serializable value.
 */
package com.sylaza.stylist.models

import java.io.Serializable

data class DownloadFaceModeModel(
    var face: DownloadModeModel?,
    var leftEye: DownloadModeModel?,
    var rightEye: DownloadModeModel?,
    var mouth: DownloadModeModel?,
    var cheek: DownloadModeModel?
) : Serializable {
    /**
     * Fields are compared in declaration order; two nulls count as equal, while a null against a
     * set part does not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadFaceModeModel) return false
        if (face != other.face) return false
        if (leftEye != other.leftEye) return false
        if (rightEye != other.rightEye) return false
        if (mouth != other.mouth) return false
        if (cheek != other.cheek) return false
        return true
    }

    /**
     * Each null part adds 0 before the next multiply by 31, so an all-null model hashes to 0.
     */
    override fun hashCode(): Int {
        var result = face?.hashCode() ?: 0
        result = 31 * result + (leftEye?.hashCode() ?: 0)
        result = 31 * result + (rightEye?.hashCode() ?: 0)
        result = 31 * result + (mouth?.hashCode() ?: 0)
        result = 31 * result + (cheek?.hashCode() ?: 0)
        return result
    }
}
