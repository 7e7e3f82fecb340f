/*
 * Holds the image file names of each texture category, reorders them to follow a list of material
 * models, and pairs earring images into left/right textures. sortList must run first. It fills
 * every lateinit map, moves "before" hairstyle images into their own list, records for each image
 * the 1-based index of the first material listing it, and sorts each category by that index.
 * uniqueImageEarringNameList reads the earring map to order its pairs and caches them, while
 * createEarringTexture builds one pair on demand from the earring names alone.
 */
package com.sylaza.stylist.models

import android.graphics.PointF
import com.sylaza.stylist.utils.getFirstNumber
import java.io.Serializable

data class TexturesLibrary(
    var imageZSW: List<String>,
    var imageMT: List<String>,
    var imageHairstyle: List<String>,
    var imageEarring: List<String>,
    var imageNecklace: List<String>,
    var imageEyeLash: List<String>,
    var imageCloth: List<String>?
) : Serializable {
    /**
     * Set by sortList. Like the other maps below, it maps each image name to the 1-based index of
     * the first material listing it, or -1 if none does. Reading any of these lateinit maps before
     * sortList throws.
     */
    lateinit var imageZSWMap: MutableMap<String, Int>

    lateinit var imageMTMap: MutableMap<String, Int>

    lateinit var imageHairstyleMap: MutableMap<String, Int>

    /**
     * Hairstyle names containing "before", plus two fixed names that sortList appends. It is set
     * only by sortList.
     */
    lateinit var imageHairstyleBefore: List<String>

    /**
     * Cache for uniqueImageEarringNameList. An empty list counts as not yet built, so an empty
     * result is rebuilt on every call.
     */
    private var imageEarringNameList: List<EarringTexture> = listOf()

    lateinit var imageEarringMap: MutableMap<String, Int>

    lateinit var imageNecklaceMap: MutableMap<String, Int>

    lateinit var imageEyeLashMap: MutableMap<String, Int>

    fun sortList(materialModelList: List<MaterialModel>) {

        // The "before" images are split out first, so the maps and sort below see only the
        // remaining hairstyles.
        imageHairstyleBefore = imageHairstyle.filter { it.contains("before") }
        imageHairstyle = imageHairstyle.toMutableList().apply {
            removeAll(imageHairstyleBefore)
        }.toList()
        imageHairstyleBefore = imageHairstyleBefore.toMutableList().apply {
            add("fx51_left_before.png")
            add("fx54_left_right_before.png")
        }.toList()

        // Every name starts at -1, meaning no material lists it yet. Duplicate names collapse to
        // one key.
        imageZSWMap = imageZSW.associateWith { -1 }.toMutableMap()
        imageMTMap = imageMT.associateWith { -1 }.toMutableMap()
        imageHairstyleMap = imageHairstyle.associateWith { -1 }.toMutableMap()
        imageEarringMap = imageEarring.associateWith { -1 }.toMutableMap()
        imageNecklaceMap = imageNecklace.associateWith { -1 }.toMutableMap()
        imageEyeLashMap = imageEyeLash.associateWith { -1 }.toMutableMap()

        materialModelList.forEachIndexed { index, material ->
            val position = index + 1
            material.materialList.forEach { key ->
                if (imageZSWMap.containsKey(key) && imageZSWMap[key] == -1) {
                    imageZSWMap[key] = position
                }

                if (imageMTMap.containsKey(key) && imageMTMap[key] == -1) {
                    imageMTMap[key] = position
                }

                if (imageHairstyleMap.containsKey(key) && imageHairstyleMap[key] == -1) {
                    imageHairstyleMap[key] = position
                }

                if (imageNecklaceMap.containsKey(key) && imageNecklaceMap[key] == -1) {
                    imageNecklaceMap[key] = position
                }

                if (imageEarringMap.containsKey(key) && imageEarringMap[key] == -1) {
                    imageEarringMap[key] = position
                }

                if (imageEyeLashMap.containsKey(key) && imageEyeLashMap[key] == -1) {
                    imageEyeLashMap[key] = position
                }
            }
        }

        // Sorting is ascending, so unlisted names (-1) come before every listed one. sortedWith is
        // stable, so ties keep their previous order.
        imageZSW = imageZSW.sortedWith { image1, image2 ->
            (imageZSWMap[image1] ?: 0) - (imageZSWMap[image2] ?: 0)
        }

        imageMT = imageMT.sortedWith { image1, image2 ->
            (imageMTMap[image1] ?: 0) - (imageMTMap[image2] ?: 0)
        }

        imageHairstyle = imageHairstyle.sortedWith { image1, image2 ->
            (imageHairstyleMap[image1] ?: 0) - (imageHairstyleMap[image2] ?: 0)
        }

        imageEarring = imageEarring.sortedWith { image1, image2 ->
            (imageEarringMap[image1] ?: 0) - (imageEarringMap[image2] ?: 0)
        }

        imageNecklace = imageNecklace.sortedWith { image1, image2 ->
            (imageNecklaceMap[image1] ?: 0) - (imageNecklaceMap[image2] ?: 0)
        }

        imageEyeLash = imageEyeLash.sortedWith { image1, image2 ->
            (imageEyeLashMap[image1] ?: 0) - (imageEyeLashMap[image2] ?: 0)
        }
    }

    fun uniqueImageEarringNameList(): List<EarringTexture> {
        if (imageEarringNameList.isEmpty()) {
            val leftEarringImageList = imageEarring.filter {
                it.contains("left")
            }
            // The key is the text before the first "left", so "ab_left_1_2" gets the key "ab_". A
            // later name with the same key replaces an earlier one.
            val leftEarringImageMap = leftEarringImageList.associateBy {
                it.subSequence(0, it.indexOf("left"))
            }
            val rightEarringImageList = imageEarring.filter {
                it.contains("right")
            }
            val rightEarringImageMap = rightEarringImageList.associateBy {
                it.subSequence(0, it.indexOf("right"))
            }
            val earringTextureList = mutableListOf<EarringTexture>()
            // A left image becomes a pair only if a right image shares its prefix and both names
            // split into exactly four "_" parts; otherwise it is dropped. Parts 2 and 3 of each
            // name feed the id and, through getFirstNumber, that side's point.
            leftEarringImageMap.forEach {
                val leftTv = it.value.split("_")
                val rightTv = rightEarringImageMap[it.key]?.split("_")
                if (leftTv.size == 4 && rightTv != null && rightTv.size == 4) {
                    earringTextureList.add(
                        EarringTexture(
                            "${it.key}_left.${leftTv[2]}.${leftTv[3]}_right.${rightTv[2]}.${rightTv[3]}",
                            it.value,
                            PointF(leftTv[2].getFirstNumber().toFloat(), leftTv[3].getFirstNumber().toFloat()),
                            rightEarringImageMap[it.key]!!,
                            PointF(rightTv[2].getFirstNumber().toFloat(), rightTv[3].getFirstNumber().toFloat())
                        )
                    )
                }
            }

            // Names containing neither "left" nor "right" remain here. One image serves as both
            // sides, and the id uses part 0 instead of the prefix.
            val removeEarringImageName =
                imageEarring.toMutableList().apply {
                    removeAll(leftEarringImageList)
                    removeAll(rightEarringImageList)
                }

            removeEarringImageName.forEach {
                val leftTv = it.split("_")
                if (leftTv.size == 4) {
                    earringTextureList.add(
                        EarringTexture(
                            "${leftTv[0]}_left.${leftTv[2]}.${leftTv[3]}_right.${leftTv[2]}.${leftTv[3]}",
                            it,
                            PointF(leftTv[2].getFirstNumber().toFloat(), leftTv[3].getFirstNumber().toFloat()),
                            it,
                            PointF(leftTv[2].getFirstNumber().toFloat(), leftTv[3].getFirstNumber().toFloat())
                        )
                    )
                }
            }

            // Pairs are ordered by the right image's material position, falling back to the left
            // image's when the right one is unlisted. For example, right -1 and left 4 sorts as 4.
            // This reads imageEarringMap, so sortList must have run.
            earringTextureList.sortWith { earring1, earring2 ->
                val index1 = when (imageEarringMap[earring1.rightImageName]) {
                    -1 -> imageEarringMap[earring1.leftImageName]
                    else -> imageEarringMap[earring1.rightImageName]
                } ?: 0

                val index2 = when (imageEarringMap[earring2.rightImageName]) {
                    -1 -> imageEarringMap[earring2.leftImageName]
                    else -> imageEarringMap[earring2.rightImageName]
                } ?: 0

                index1 - index2
            }

            imageEarringNameList = earringTextureList
        }
        return imageEarringNameList
    }

    fun createEarringTexture(rightName: String): EarringTexture? {
        // This builds one texture straight from imageEarring and needs no maps. A right name is
        // paired with the first earring that starts with its prefix followed by "left". The result
        // is null if no such earring exists or either name lacks four parts.
        return if (rightName.contains("right")) {
            val prefix = rightName.subSequence(0, rightName.indexOf("right"))
            val leftImageName = imageEarring.firstOrNull {
                it.startsWith("${prefix}left")
            }

            val leftTv = leftImageName?.split("_")
            val rightTv = rightName.split("_")
            if (leftTv != null && leftTv.size == 4 && rightTv.size == 4) {
                EarringTexture(
                    "${prefix}_left.${leftTv[2]}.${leftTv[3]}_right.${rightTv[2]}.${rightTv[3]}",
                    leftImageName,
                    PointF(leftTv[2].getFirstNumber().toFloat(), leftTv[3].getFirstNumber().toFloat()),
                    rightName,
                    PointF(rightTv[2].getFirstNumber().toFloat(), rightTv[3].getFirstNumber().toFloat())
                )
            } else {
                null
            }
        } else {
            // Any name without "right", including a left image, is used alone for both sides. It
            // needs four "_" parts, otherwise the result is null.
            val leftTv = rightName.split("_")
            if (leftTv.size == 4) {
                EarringTexture(
                    "${leftTv[0]}_left.${leftTv[2]}.${leftTv[3]}_right.${leftTv[2]}.${leftTv[3]}",
                    rightName,
                    PointF(leftTv[2].getFirstNumber().toFloat(), leftTv[3].getFirstNumber().toFloat()),
                    rightName,
                    PointF(leftTv[2].getFirstNumber().toFloat(), leftTv[3].getFirstNumber().toFloat())
                )
            } else {
                null
            }
        }
    }
}
