/*
 * When run, calls ShareActivity2.showMaterialViewTask16 on the held MaterialView.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.ui.view.MaterialView

class ShowMaterialViewRunnable16(private val view: MaterialView) : Runnable {

    override fun run() {
        ShareActivity2.showMaterialViewTask16(view)
    }
}
