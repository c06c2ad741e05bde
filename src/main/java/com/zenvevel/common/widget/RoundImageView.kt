/*
 * Clips the usual ImageView drawing to the largest circle centred in the padded content area; a
 * non-square view gets a circle as wide as its shorter side.
 */
package com.zenvevel.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An image cut to a circle (e.g. an avatar); the picture is cropped to fill it.
 */
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ImageView(context, attrs, defStyleAttr) {

    private val clip = Path()

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    override fun onDraw(canvas: Canvas) {
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        // Nothing is drawn while the content area is empty, e.g. before layout.
        if (w <= 0 || h <= 0) return
        clip.reset()
        clip.addCircle(paddingLeft + w / 2f, paddingTop + h / 2f, Math.min(w, h) / 2f, Path.Direction.CW)
        val saved = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        // Restoring to the saved count drops the clip for anything drawn afterwards.
        canvas.restoreToCount(saved)
    }
}
