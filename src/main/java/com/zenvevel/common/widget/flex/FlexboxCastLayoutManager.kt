package com.zenvevel.common.widget.flex

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * A FlexboxLayoutManager that also takes rows whose layout params are not its own, such as an
 * adapter's empty view: their params are converted to flexbox ones, where the library's manager
 * would keep plain RecyclerView params and fail with a ClassCastException when laying them out.
 */
class FlexboxCastLayoutManager(context: Context) : FlexboxLayoutManager(context) {

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        return when (lp) {
            is RecyclerView.LayoutParams -> LayoutParams(lp)
            is ViewGroup.MarginLayoutParams -> LayoutParams(lp)
            else -> LayoutParams(lp)
        }
    }
}
