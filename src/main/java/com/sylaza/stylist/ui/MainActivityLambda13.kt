/*
 * Runnable that passes its RelativeLayout to MainActivity.runLambda13 when run.
 */
package com.sylaza.stylist.ui

import android.widget.RelativeLayout

class MainActivityLambda13(private val layout: RelativeLayout) : Runnable{
    override fun run() { MainActivity.runLambda13(layout) }
}
