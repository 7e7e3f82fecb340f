/*
 * Sets the spacing for a grid of tool items. Every item in the first row gets padding on top, and
 * each other row gets 5dp. Only the row the decoration treats as last gets padding at the bottom.
 * The horizontal offsets for each column are derived from space, maxSpace and spanCount.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils

internal class ToolGridItemDecoration(private val spanCount: Int,
                                      private val padding: Int,
                                      private val gameView: DiyGameView,
                                      private val space: Int,
                                      private val maxSpace: Float,
): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildAdapterPosition(view)

        val rowIndex = itemPosition / spanCount // 行
        val columnIndex = itemPosition % spanCount // 列

        if (rowIndex == 0) {
            outRect.top = padding
        } else {
            outRect.top = SizeUtils.dp2px(5f)
        }

        // Bottom padding goes only on the row whose index equals (itemCount - 1) / spanCount.
        if (rowIndex == ((gameView.toolSmallAdapter.itemCount - 1) / spanCount)) {
            outRect.bottom = padding
        }
        // For any column, left plus right equals maxSpace / spanCount before rounding. With space
        // 6, maxSpace 30 and spanCount 3, column 0 gets left 12 and right -2, and column 2 gets
        // left 16 and right -6. Each value is truncated by toInt on its own.
        outRect.left =
            (space * 2 + columnIndex * (space * 2 - maxSpace / spanCount)).toInt()
        outRect.right = (maxSpace / spanCount - outRect.left).toInt()
    }
}
