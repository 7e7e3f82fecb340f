/*
 * Pairs a metaId with a zipName; equality and hashing use both fields, so two entries match only
 * when both strings are equal.
 */
package com.sylaza.stylist.models

data class DIYInfo(
    var metaId: String,
    var zipName: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DIYInfo) return false
        if (metaId != other.metaId) return false
        if (zipName != other.zipName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = metaId.hashCode()
        result = 31 * result + zipName.hashCode()
        return result
    }
}
