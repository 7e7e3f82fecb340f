/*
 * When run, calls ShareActivity2.showMaterialViewTask9 on the held MaterialView.
 */
package com.sylaza.stylist.ui

import com.sylaza.stylist.ui.view.MaterialView

class ShowMaterialViewRunnable9(private val view: MaterialView) : Runnable {

    override fun run() {
        ShareActivity2.showMaterialViewTask9(view)
    }
}
