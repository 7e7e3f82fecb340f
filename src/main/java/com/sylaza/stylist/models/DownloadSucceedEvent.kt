/*
 * Event carrying only the metaId of a download that succeeded.
 */
package com.sylaza.stylist.models

data class DownloadSucceedEvent(var metaId: String)
