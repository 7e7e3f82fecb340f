/*
 * Runnable that passes the activity to MainActivity.runLambda15 when run.
 */
package com.sylaza.stylist.ui

class MainActivityLambda15(private val activity: MainActivity) : Runnable{
    override fun run() { MainActivity.runLambda15(activity) }
}
