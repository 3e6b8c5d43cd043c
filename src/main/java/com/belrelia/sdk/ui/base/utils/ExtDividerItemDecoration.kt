/*
 * Draws list dividers as DividerItemDecoration does, but leaves out the divider of every row that
 * skip selects. getItemOffsets and onDraw share the skipped test, so a skipped row gets neither
 * the space nor the line.
 */
package com.belrelia.sdk.ui.base.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A [DividerItemDecoration] that leaves out the divider after the rows for which [skip] answers
 * true (e.g. a header or the row above a footer).
 */
class ExtDividerItemDecoration(
    context: Context,
    private val orientation: Int,
    private val skip: (position: Int, parent: RecyclerView, state: RecyclerView.State) -> Boolean
) : DividerItemDecoration(context, orientation) {

    /**
     * Reused for every child's bounds instead of a new Rect each draw.
     */
    private val bounds = Rect()

    private fun skipped(view: View, parent: RecyclerView, state: RecyclerView.State): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A row with no adapter position counts as skipped, so skip never sees NO_POSITION.
        return position == RecyclerView.NO_POSITION || skip(position, parent, state)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Empty offsets reserve no space where no divider is drawn.
        if (skipped(view, parent, state)) outRect.setEmpty() else super.getItemOffsets(outRect, view, parent, state)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        if (parent.layoutManager == null) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (skipped(child, parent, state)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (orientation == VERTICAL) {
                // The divider ends at the decorated bottom edge and follows the child's
                // translation; e.g. bottom 200 with height 2 spans 198 to 200.
                val bottom = bounds.bottom + Math.round(child.translationY)
                divider.setBounds(parent.paddingLeft, bottom - divider.intrinsicHeight, parent.width - parent.paddingRight, bottom)
            } else {
                val right = bounds.right + Math.round(child.translationX)
                divider.setBounds(right - divider.intrinsicWidth, parent.paddingTop, right, parent.height - parent.paddingBottom)
            }
            divider.draw(c)
        }
    }
}
