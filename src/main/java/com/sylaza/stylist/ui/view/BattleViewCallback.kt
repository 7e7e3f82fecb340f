/*
 * Declares a single, argument-free callback for reporting completion.
 */
package com.sylaza.stylist.ui.view

interface BattleViewCallback {

    fun onFinish()

}
