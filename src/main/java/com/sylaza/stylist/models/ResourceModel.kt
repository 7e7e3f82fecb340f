/*
 * Serializable holder of a picture list and two nullable DIYInfo lists.
 */
package com.sylaza.stylist.models

import java.io.Serializable

data class ResourceModel(var resouces: List<PictureModel>,var diyEyes: List<DIYInfo>?,var diyLips: List<DIYInfo>?): Serializable
