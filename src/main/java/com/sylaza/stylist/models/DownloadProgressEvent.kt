/*
 * Pairs a download's metaId with an Int progress value; no range is enforced.
 */
package com.sylaza.stylist.models

data class DownloadProgressEvent(var metaId: String, var progress: Int)
