package com.zenvevel.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Name chips laid out in rows that wrap, each with a delete mark, e.g. the chosen people of a
 * form. Tapping the mark removes that chip and reports its position and how many chips remain.
 * The chips are the layout's only children, so childCount is the number of names shown.
 */
class FlowDelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FlowLayout(context, attrs, defStyleAttr) {

    interface OnItemDelListener {
        fun onItemDelClick(position: Int, remainingCount: Int)
    }

    private var listener: OnItemDelListener? = null

    fun setOnItemDelListener(listener: OnItemDelListener?) {
        this.listener = listener
    }

    fun setNewData(data: List<String>?) {
        removeAllViews()
        data?.forEach { addView(chip(it), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) }
    }

    private fun chip(text: String): LinearLayout {
        val chip = LinearLayout(context)
        chip.orientation = LinearLayout.HORIZONTAL
        chip.gravity = Gravity.CENTER_VERTICAL
        chip.setPadding(dp(12), dp(5), dp(6), dp(5))
        chip.background = GradientDrawable().apply {
            cornerRadius = dp(14).toFloat()
            setColor(Color.parseColor("#F2F3F5"))
        }
        val name = TextView(context)
        name.text = text
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        name.setTextColor(Color.parseColor("#333333"))
        name.setSingleLine()
        chip.addView(name)
        val del = TextView(context)
        del.text = "×"
        del.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        del.setTextColor(Color.parseColor("#999999"))
        del.setPadding(dp(6), 0, dp(6), 0)
        del.setOnClickListener {
            val position = indexOfChild(chip)
            if (position < 0) return@setOnClickListener
            removeViewAt(position)
            listener?.onItemDelClick(position, childCount)
        }
        chip.addView(del)
        return chip
    }
}
