/*
 * Runnable that passes the binding and a boolean, both fixed at construction, to
 * MainActivity.runLambda20.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.databinding.ActivityMainBinding

class MainActivityLambda20(private val binding: ActivityMainBinding,private val bool: Boolean) : Runnable{
    override fun run() { MainActivity.runLambda20(binding,bool) }
}
