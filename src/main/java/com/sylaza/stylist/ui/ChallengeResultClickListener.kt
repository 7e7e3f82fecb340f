/*
 * Forwards each click to ShareActivity2.onChallengeResultClick, passing the held activity, the
 * picture model and the clicked view.
 */
package com.sylaza.stylist.ui

import android.view.View
import com.sylaza.stylist.models.PictureModel

class ChallengeResultClickListener(
    private val activity: ShareActivity2,
    private val model: PictureModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        ShareActivity2.onChallengeResultClick(activity, model, view)
    }
}
