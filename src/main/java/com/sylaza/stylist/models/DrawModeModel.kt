/*
 * Holds the draw-mode resource lists per category and maps chosen image names onto matching
 * texture-library entries.
 */
package com.sylaza.stylist.models

import com.sylaza.stylist.managers.ResourceManager

import java.io.Serializable

data class DrawModeModel (var metaId: String?,
                          var meimao: List<DrawModeItemModel>?,
                          var imageZSW: List<String>?,
                          var imageMT: List<String>?,
                          var imageHairstyle: List<String>?,
                          var imageEarrings: List<String>?,
                          var imageNecklace: List<String>?,
                          var imageEyeLash: List<String>?,
                          var imageCloth: List<String>?): Serializable {


    companion object {

        /**
         * Collects every imageZSW library entry whose prefix, meaning the text before the first
         * underscore, matches a prefix in zswList. Results are grouped in the order that prefix
         * first appears in zswList.
         */
        fun zswTextureList(zswList: List<String>): List<String> {

            var zswTypeList: MutableList<String> = mutableListOf()
            zswList.forEach {

                val componenets = it.split("_")

                zswTypeList.add(componenets.getOrNull(0) ?: "")
            }

            // Drops empty prefixes and duplicates, keeping first-seen order.
            zswTypeList = zswTypeList.filter { it.isNotEmpty() }.distinct().toMutableList()


            var zswResList: MutableList<String> = mutableListOf()

            // If the library's imageZSW is null, the result stays empty.
            ResourceManager.textureLibrary().imageZSW?.groupBy {

                val componenets = it.split("_")

                componenets.getOrNull(0) ?: ""
            }?.filter {

                it.key.isNotEmpty()
            }?.let {

                // For example, input ["a_1","b_2","a_3"] with library ["a_x","b_y","a_z"] yields
                // ["a_x","a_z","b_y"].
                zswTypeList.forEach { type ->

                    it[type]?.let { list ->

                        zswResList.addAll(list)
                    }
                }
            }

            return zswResList
        }
    }
}
