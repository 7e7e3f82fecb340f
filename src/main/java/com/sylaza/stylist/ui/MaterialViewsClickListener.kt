/*
 * Forwards each click to ShareActivity2.onMaterialViewsClick with the held activity and the
 * clicked view.
 */
package com.sylaza.stylist.ui

import android.view.View

class MaterialViewsClickListener(private val activity: ShareActivity2) : View.OnClickListener {

    override fun onClick(view: View) {
        ShareActivity2.onMaterialViewsClick(activity, view)
    }
}
