/*
 * Serializable id plus comma-separated names, split on demand into a cached list.
 */
package com.sylaza.stylist.models

import java.io.Serializable

data class MaterialModel(var metaId:String,var materialNames:String): Serializable{
    var materialNameList :List<String> = ArrayList<String>()

    // Lazily splits materialNames into non-empty names and caches them
    val materialList :List<String>
        get() {
            // Empty results aren't cached, so ",," is re-split on every read.
            if (materialNameList.isNullOrEmpty()) {
                materialNameList = materialNames.split(",").filter { it.isNotEmpty() }
            }
            return materialNameList
        }
}
