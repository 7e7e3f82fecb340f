package com.sylaza.stylist.ui.view

/**
 * Receives notice that the rate-us view was closed.
 */
interface RateUsCallback {
    fun onClose()
}
