/*
 * Mutable data holder for the client, timing, category and platform values of one request.
 */
package com.sylaza.stylist.giftboss

data class TKRequestBody(
    var client_name: String,
    var client_version: String,
    var timestamp: Long,
    var category: String,
    var bundle_id: String,
    var platform: String
)
