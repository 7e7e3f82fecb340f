/*
 * Runnable that passes its stored function to MainActivity.runLambda1 when run.
 */
package com.sylaza.stylist.ui

class MainActivityLambda1(private val func: () -> Unit) : Runnable{
    override fun run() { MainActivity.runLambda1(func) }
}
