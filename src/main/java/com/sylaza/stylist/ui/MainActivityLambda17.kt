/*
 * Runnable that passes the activity to MainActivity.runLambda17 when run.
 */
package com.sylaza.stylist.ui

class MainActivityLambda17(private val activity: MainActivity) : Runnable{
    override fun run() { MainActivity.runLambda17(activity) }
}
