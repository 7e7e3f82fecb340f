/*
 * Click listener for one small tool item; it forwards its position, model, host view and item
 * binding to the adapter's onBindViewHolderClick, which holds the click logic.
 */
package com.sylaza.stylist.ui.view

import android.view.View
import com.sylaza.stylist.databinding.ItemToolSmallBinding

class ToolSmallClickListener(
    private val adapter: GameView.ToolSmallAdapter,
    private val position: Int,
    private val view: GameView,
    private val model: GameView.ToolModel,
    private val binding: ItemToolSmallBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onBindViewHolderClick(position, view, model, binding)
    }
}
