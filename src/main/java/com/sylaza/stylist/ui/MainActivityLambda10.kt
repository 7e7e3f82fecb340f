/*
 * Runnable that passes the activity to MainActivity.runLambda10 when run.
 */
package com.sylaza.stylist.ui

class MainActivityLambda10(private val activity: MainActivity) : Runnable{
    override fun run() { MainActivity.runLambda10(activity) }
}
