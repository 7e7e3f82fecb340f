/*
 * Inflates the battle screen's binding from the activity's layout inflater, makes its root the
 * content view, and returns the binding.
 */
package com.sylaza.stylist.ui

import android.app.Activity
import androidx.viewbinding.ViewBinding
import com.sylaza.stylist.databinding.ActivityBattleBinding

class BattleActivityBindingInflater(private val activity: Activity) : Function0<ViewBinding> {
    override fun invoke(): ViewBinding {
        val binding = ActivityBattleBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        return binding
    }
}
