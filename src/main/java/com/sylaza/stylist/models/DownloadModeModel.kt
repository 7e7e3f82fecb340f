/*
 * Holds nullable lists of image strings, one per item kind such as hairstyle or earrings, and is
 * Java-serializable as one object.
 */
package com.sylaza.stylist.models

import java.io.Serializable

data class DownloadModeModel(
        var imageZSW: List<String>?,
        var imageMT: List<String>?,
        var imageHairstyle: List<String>?,
        var imageEarrings: List<String>?,
        var imageNecklace: List<String>?,
        var imageEyeLash: List<String>?,
        var imageCloth: List<String>?
) : Serializable
