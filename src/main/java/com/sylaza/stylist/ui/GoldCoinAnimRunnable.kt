/*
 * When run, hands the stored callback to ShareActivity2.addGoldCoinAnimTask.
 */
package com.sylaza.stylist.ui

class GoldCoinAnimRunnable(private val function: () -> Unit) : Runnable {

    override fun run() {
        ShareActivity2.addGoldCoinAnimTask(function)
    }
}
