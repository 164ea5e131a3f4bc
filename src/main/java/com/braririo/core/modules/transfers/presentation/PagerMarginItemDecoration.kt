package com.braririo.core.modules.transfers.presentation

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Margins, in pixels, left and right of each page of a horizontal pager.
 */
class PagerMarginItemDecoration(private val left: Int, private val right: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = left
        outRect.right = right
    }
}
