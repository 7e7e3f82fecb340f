/*
 * Pairs a metaId with an errorMessage; both strings take part in equality.
 */
package com.sylaza.stylist.models

data class DownloadFailedEvent(
    var metaId: String,
    var errorMessage: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadFailedEvent) return false
        if (metaId != other.metaId) return false
        if (errorMessage != other.errorMessage) return false
        return true
    }

    /**
     * Combines as 31 * metaId hash + errorMessage hash, matching equals.
     */
    override fun hashCode(): Int {
        var result = metaId.hashCode()
        result = 31 * result + errorMessage.hashCode()
        return result
    }
}
