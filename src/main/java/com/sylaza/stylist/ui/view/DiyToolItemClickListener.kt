/*
 * Click listener for one tool item that forwards the click to the adapter's onBindViewHolderClick.
 */
package com.sylaza.stylist.ui.view

import android.view.View

import com.sylaza.stylist.databinding.ItemDiyToolBinding
import com.sylaza.stylist.utils.BindingViewHolder

class DiyToolItemClickListener(private val adapter: DiyGameView.ToolAdapter, private val position: Int, private val model: DiyGameView.ToolModel, private val gameView: DiyGameView, private val holder: BindingViewHolder<ItemDiyToolBinding>, private val binding: ItemDiyToolBinding) : View.OnClickListener {

    override fun onClick(view:View){
        // The adapter goes in both as receiver and as first argument, with the clicked view last.
        adapter.onBindViewHolderClick(adapter, position, model, gameView, holder, binding, view)
    }
}
