/*
 * IOException that reports a missing network connection through its localized message.
 */
package com.sylaza.stylist.http

import java.io.IOException

class NoConnectivityException : IOException() {

    override fun getLocalizedMessage(): String? = "No Internet Connection"
}
