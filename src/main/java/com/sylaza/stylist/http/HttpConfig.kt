/*
 * Shared connect, read and write timeout values, each set to 30.
 */
package com.sylaza.stylist.http

object HttpConfig {
    const val CONNECT_TIMEOUT = 30L
    const val READ_TIMEOUT =30L
    const val WRITE_TIMEOUT = 30L
}
