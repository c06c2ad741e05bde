/*
 * Draws a ring centred in the view's padded area. The filled arc and the middle text come from one
 * of two sources: the value property, shown as its number plus unit, or updateAnimator, which
 * animates the fill and shows its own text. Whichever is called last wins, because each clears or
 * replaces the other's text and cancels a running animation. All sizes scale with the ring radius.
 */
package com.zenvevel.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * A ring filled clockwise from the top by a percentage (0 to 100), with a text in its middle and
 * an optional hint above the text.
 */
class CircleProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val ringWidth = 6 * density

    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        color = Color.parseColor("#E6EBF2")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#2C7BF5")
    }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }
    private val hintPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#999999")
        textAlign = Paint.Align.CENTER
    }
    private val oval = RectF()

    /** The filled share of the ring, 0 to 100. */
    private var percent = 0f
    /**
     * Null means the middle shows the formatted value with its unit; otherwise this text is shown
     * as it is.
     */
    private var text: String? = null
    private var hint: String = ""
    private var unit: String = ""
    private var valueOffsetPercentInRadius = 0f
    private var animator: ValueAnimator? = null

    /**
     * The value both fills the ring and is shown in the middle with the unit.
     */
    var value: Float = 0f
        set(value) {
            field = value
            text = null
            animator?.cancel()
            // Only the fill is capped: a value of 150 fills the whole ring but still shows 150.
            percent = value.coerceIn(0f, 100f)
            invalidate()
        }

    fun setHint(hint: String?) {
        this.hint = hint ?: ""
        invalidate()
    }

    fun setUnit(unit: String?) {
        this.unit = unit ?: ""
        invalidate()
    }

    /**
     * Moves the middle text down by this share of the radius, to leave room for the hint.
     */
    fun setValueOffsetPercentInRadius(offset: Float) {
        valueOffsetPercentInRadius = offset
        invalidate()
    }

    /**
     * Fills the ring up to percent with a short animation and shows text in the middle.
     */
    fun updateAnimator(percent: Float, text: String) {
        this.text = text
        animator?.cancel()
        // The fill always restarts from 0, and the value property is left unchanged.
        animator = ValueAnimator.ofFloat(0f, percent.coerceIn(0f, 100f)).apply {
            duration = 800
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                this@CircleProgress.percent = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the animator so it does not keep redrawing a view that has left the window.
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val size = Math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        // There is no room for the ring inside the padding, so nothing is drawn.
        if (size <= ringWidth) return
        // Taking half the stroke off each side keeps the stroke inside the square: size 200 with a
        // 12-pixel ring gives radius 94, and the stroke reaches 94 + 6 = 100.
        val radius = (size - ringWidth) / 2
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        canvas.drawArc(oval, 0f, 360f, false, backPaint)
        // Angle -90 is the top; a percent of 25 sweeps 90 degrees clockwise.
        if (percent > 0) canvas.drawArc(oval, -90f, 360f * percent / 100f, false, progressPaint)

        val middle = text ?: (formatValue(value) + unit)
        valuePaint.textSize = radius * 0.45f
        hintPaint.textSize = radius * 0.3f
        // Subtracting half of descent plus ascent centres the glyphs on cy instead of sitting them
        // on it; the offset then moves them down by a share of the radius.
        val valueY = cy + valueOffsetPercentInRadius * radius - (valuePaint.descent() + valuePaint.ascent()) / 2
        canvas.drawText(middle, cx, valueY, valuePaint)
        if (hint.isNotEmpty()) {
            val hintY = cy - radius * 0.3f - (hintPaint.descent() + hintPaint.ascent()) / 2
            canvas.drawText(hint, cx, hintY, hintPaint)
        }
    }

    private fun formatValue(v: Float): String {
        // Whole numbers drop the decimals, so 3.0 shows 3 and 3.5 shows 3.50.
        return if (v == v.toLong().toFloat()) v.toLong().toString() else String.format("%.2f", v)
    }
}
