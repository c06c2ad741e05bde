package com.zenvevel.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The grid of a page's attachments (the videos of an AdapterVideo), four tiles a row. It sits in
 * a scrolling page, so it shows all its rows and does not scroll on its own.
 */
class AffixListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : RecyclerView(context, attrs) {

    init {
        layoutManager = GridLayoutManager(context, 4)
        isNestedScrollingEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    /**
     * Shows this adapter's tiles.
     */
    fun setData(adapter: Adapter<*>) {
        this.adapter = adapter
    }
}
