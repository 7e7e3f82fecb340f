/*
 * Wraps a single metaId; equality and hashCode depend on that string alone, so events with the
 * same metaId are interchangeable as keys.
 */
package com.sylaza.stylist.models

data class DownloadCancelEvent(
    var metaId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadCancelEvent) return false
        if (metaId != other.metaId) return false
        return true
    }

    override fun hashCode(): Int {
        return metaId.hashCode()
    }
}
