/*
 * Reserves the divider's space in getItemOffsets and paints it in onDraw, beneath the items, for
 * each child on screen. Both methods skip the last item through isLast, checked against
 * state.itemCount.
 */
package com.zenvevel.common.widget.multiview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A line between the items of a list, none after the last one: size pixels high under each row
 * when orientation is LinearLayoutManager.VERTICAL (1), size pixels wide right of each column
 * when it is HORIZONTAL (0), in the colour colorRes.
 */
class DividerItemDecoration(context: Context, private val orientation: Int, private val size: Int, colorRes: Int)
    : RecyclerView.ItemDecoration() {

    /**
     * The colour resource is resolved once, with the context given at construction.
     */
    private val paint = Paint().apply { color = ContextCompat.getColor(context, colorRes) }

    /**
     * With 5 items, positions 4 and above count as last; a view with no adapter position (-1)
     * counts as not last.
     */
    private fun isLast(view: View, parent: RecyclerView, itemCount: Int): Boolean =
            parent.getChildAdapterPosition(view) >= itemCount - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent, state.itemCount)) {
            outRect.set(0, 0, 0, 0)
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // The space goes below the item for a vertical list and to its right for a horizontal
            // one; onDraw paints the same size.
            outRect.set(0, 0, 0, size)
        } else {
            outRect.set(0, 0, size, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent, state.itemCount)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts past the bottom margin and follows the child's translation, so the line
                // moves with the item during item animations.
                val top = child.bottom + params.bottomMargin + Math.round(child.translationY)
                // Spans the list's width inside its padding.
                c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(),
                        (parent.width - parent.paddingRight).toFloat(), (top + size).toFloat(), paint)
            } else {
                val left = child.right + params.rightMargin + Math.round(child.translationX)
                c.drawRect(left.toFloat(), parent.paddingTop.toFloat(),
                        (left + size).toFloat(), (parent.height - parent.paddingBottom).toFloat(), paint)
            }
        }
    }
}
