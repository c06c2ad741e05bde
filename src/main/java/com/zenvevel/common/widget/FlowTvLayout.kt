package com.zenvevel.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

/**
 * Chips of text laid out in rows that wrap, e.g. the search history. Tapping a chip reports its
 * text and position.
 */
class FlowTvLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FlowLayout(context, attrs, defStyleAttr) {

    interface OnClickListener {
        fun onClick(text: String, position: Int, view: TextView)
    }

    private val items = arrayListOf<String>()
    private var listener: OnClickListener? = null

    fun setOnItemClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    fun setNewData(data: List<String>?) {
        items.clear()
        data?.let { items.addAll(it) }
        rebuild()
    }

    /**
     * Puts text first; an equal chip already shown moves to the front instead of repeating.
     */
    fun addItem(text: String) {
        items.remove(text)
        items.add(0, text)
        rebuild()
    }

    fun removeAll() {
        items.clear()
        rebuild()
    }

    private fun rebuild() {
        removeAllViews()
        items.forEachIndexed { position, text ->
            val tv = TextView(context)
            tv.text = text
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            tv.setTextColor(Color.parseColor("#333333"))
            tv.setSingleLine()
            tv.setPadding(dp(12), dp(5), dp(12), dp(5))
            tv.background = GradientDrawable().apply {
                cornerRadius = dp(14).toFloat()
                setColor(Color.parseColor("#F2F3F5"))
            }
            tv.setOnClickListener { listener?.onClick(text, position, tv) }
            addView(tv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
