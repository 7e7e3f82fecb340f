/*
 * Forwards a click on a tool list row to ToolAdapter.onItemClick, along with the row's position,
 * model and binding.
 */
package com.sylaza.stylist.ui.view

import android.view.View
import com.sylaza.stylist.databinding.ItemToolBinding

class ToolItemClickListener(
    val toolAdapter: GameView.ToolAdapter,
    val position: Int,
    val gameView: GameView,
    val toolModel: GameView.ToolModel,
    val binding: ItemToolBinding
) : View.OnClickListener {

    /**
     * gameView and the view argument are not used here.
     */
    override fun onClick(view: View) {
        toolAdapter.onItemClick(position, toolModel, binding)
    }
}
