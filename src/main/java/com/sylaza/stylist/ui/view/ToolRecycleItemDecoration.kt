/*
 * Sets grid offsets for the tool list: padding above the first row and below the last, 5dp above
 * other rows, and horizontal insets chosen by column.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils

class ToolRecycleItemDecoration(
    val spanCount: Int,
    val padding: Int,
    val gameView: GameView,
    val space: Int,
    val maxSpace: Float
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        val top = position / spanCount
        val bottom = position / spanCount
        val wz = position % spanCount
        if (top == 0) {
            outRect.top = padding
        } else {
            outRect.top = SizeUtils.dp2px(5F)
        }
        // bottom padding only for the last row
        if (bottom == (gameView.toolSmallAdapter.itemCount - 1) / spanCount) {
            outRect.bottom = padding
        }
        // Left shrinks linearly with column wz and right takes the rest of each column's
        // maxSpace/spanCount share. Example: space 10, maxSpace 90, spanCount 3 give left/right of
        // 20/10, 10/20 and 0/30.
        outRect.left = (space * 2 + (space * 2 - maxSpace / spanCount) * wz).toInt()
        outRect.right = (maxSpace / spanCount - outRect.left).toInt()
    }
}
