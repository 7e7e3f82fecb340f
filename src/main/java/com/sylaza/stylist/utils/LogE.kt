/*
 * Provides one logging entry point whose body is empty, so calls produce no output.
 */
package com.sylaza.stylist.utils

object LogE {
    fun log(content: String) {
    }
}
