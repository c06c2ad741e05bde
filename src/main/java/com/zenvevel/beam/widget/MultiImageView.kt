/*
 * Rebuilds its horizontal row on each setList call, adding one square, center-cropped image per
 * address and handing each to GlideUtil.
 */
package com.zenvevel.beam.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.zenvevel.common.util.GlideUtil

/**
 * A row of a report's pictures, one image per address, in order.
 */
class MultiImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun setList(list: List<String>) {
        removeAllViews()
        // 72 dp in pixels; at density 2.0 each side is 144 px.
        val size = (72 * resources.displayMetrics.density).toInt()
        list.forEach {
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            val params = LayoutParams(size, size)
            // Gap after each image is a ninth of its side: 144 / 9 = 16 px.
            params.marginEnd = size / 9
            addView(image, params)
            GlideUtil.display(context, it, image)
        }
    }
}
