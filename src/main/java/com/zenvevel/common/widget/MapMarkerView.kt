/*
 * Sizes itself from its text in onMeasure. onDraw paints a rounded label with a triangular pointer
 * centred below it, both with one paint. Type, name and selection are fixed at construction, so a
 * changed marker needs a new view.
 */
package com.zenvevel.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * Map marker of a bridge unit: its name in a rounded label with a pointer below, coloured by unit
 * type. A selected marker is drawn in the highlight colour. Turned into an icon with
 * BitmapDescriptorFactory.fromView.
 */
class MapMarkerView(context: Context, private val type: Int, name: String?, private val selected: Boolean) : View(context) {

    private val text: String = name ?: ""
    private val density = resources.displayMetrics.density
    private val padH = 8 * density
    private val padV = 4 * density
    private val pointer = 6 * density

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        // Uses scaledDensity, so the text follows the user's font scale while paddings follow
        // plain density.
        textSize = 12 * resources.displayMetrics.scaledDensity
    }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = if (selected) Color.parseColor("#FF8A00") else typeColor(type)
    }
    private val path = Path()
    private val rect = RectF()

    private fun typeColor(type: Int): Int = when (type) {
        1 -> Color.parseColor("#2C7BF5")
        2 -> Color.parseColor("#17B26A")
        3 -> Color.parseColor("#7A5AF8")
        else -> Color.parseColor("#5B6B7F")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fm = textPaint.fontMetrics
        val width = textPaint.measureText(text) + padH * 2
        // E.g. at density 2, with text 60px wide and 32px from ascent to descent: width 60 + 32 =
        // 92, height 32 + 16 + 12 = 60.
        val height = (fm.descent - fm.ascent) + padV * 2 + pointer
        setMeasuredDimension(resolveSize(Math.ceil(width.toDouble()).toInt(), widthMeasureSpec),
                resolveSize(Math.ceil(height.toDouble()).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val labelBottom = height - pointer
        rect.set(0f, 0f, w, labelBottom)
        canvas.drawRoundRect(rect, 4 * density, 4 * density, bgPaint)
        path.reset()
        // The base is twice pointer wide, centred on the label's bottom edge; the tip touches the
        // view's bottom.
        path.moveTo(w / 2 - pointer, labelBottom)
        path.lineTo(w / 2 + pointer, labelBottom)
        path.lineTo(w / 2, height.toFloat())
        path.close()
        canvas.drawPath(path, bgPaint)
        val fm = textPaint.fontMetrics
        // ascent is negative, so a baseline at padV − ascent puts the top of the text padV below
        // the top edge.
        canvas.drawText(text, padH, padV - fm.ascent, textPaint)
    }
}
