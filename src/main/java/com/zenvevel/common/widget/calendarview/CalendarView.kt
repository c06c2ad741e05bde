/*
 * Builds the whole month view in code: a title row with arrows, a Sunday-first weekday header and
 * a grid of 42 day cells that are reused for every month, then shows the current month. showMonth
 * stores year and month, drops the dots and calls refreshCells. refreshCells maps each cell index
 * to a day through the month's first weekday and paints it from chooseType, startDate, endDate and
 * marks. Taps reach onDayTapped through each cell's day tag, and horizontal drags taken from the
 * cells become lastMonth or nextMonth.
 */
package com.zenvevel.common.widget.calendarview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvevel.common.widget.calendarview.listener.OnDayClickListener
import com.zenvevel.common.widget.calendarview.listener.OnPagerChangeListener
import java.util.Calendar
import java.util.Locale

/**
 * A month grid, weeks starting on Sunday. Swiping sideways, lastMonth and nextMonth change the
 * month. A tap picks a day: the first tap one day (chooseType 1), a later day on the second tap
 * makes a range (chooseType 2); any other tap starts again from that day. Dates are "yyyy-MM-dd".
 * Days given to refreshDateBean1 carry a dot. When the host follows the month through an
 * OnPagerChangeListener it shows the month itself; otherwise the view shows its own title row
 * with arrows.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    /** 0 nothing chosen, 1 one day (startDate), 2 a range (startDate to endDate). */
    var chooseType: Int = 0
        private set
    var startDate: String = ""
        private set
    var endDate: String = ""
        private set

    /**
     * The month shown, 1 to 12; Calendar's zero-based month is converted on the way in and out.
     */
    private var year = 0
    private var month = 0
    /**
     * Day-of-month numbers of the shown month that get a dot; showMonth empties it, so
     * refreshDateBean1 must come after showMonth for the new month.
     */
    private val marks = HashSet<Int>()
    private var dayClickListener: OnDayClickListener? = null
    private var pagerChangeListener: OnPagerChangeListener? = null

    private val density = resources.displayMetrics.density
    private val themeColor = Color.parseColor("#2C7BF5")
    private val rangeColor = Color.parseColor("#DCE9FE")
    private val titleRow: LinearLayout
    private val titleView: TextView
    private val cells = arrayListOf<TextView>()
    /**
     * How far a finger must move before a drag counts; onInterceptTouchEvent uses it to take the
     * gesture from the cells.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)

        titleRow = LinearLayout(context)
        titleRow.gravity = Gravity.CENTER_VERTICAL
        val last = textCell("‹", 22f)
        last.setOnClickListener { lastMonth() }
        titleView = textCell("", 16f)
        val next = textCell("›", 22f)
        next.setOnClickListener { nextMonth() }
        titleRow.addView(last, LayoutParams(dp(48), dp(44)))
        titleRow.addView(titleView, LayoutParams(0, dp(44), 1f))
        titleRow.addView(next, LayoutParams(dp(48), dp(44)))
        addView(titleRow)

        val weekRow = LinearLayout(context)
        listOf("日", "一", "二", "三", "四", "五", "六").forEach {
            val tv = textCell(it, 13f)
            tv.setTextColor(Color.parseColor("#999999"))
            weekRow.addView(tv, LayoutParams(0, dp(32), 1f))
        }
        addView(weekRow)

        for (row in 0 until 6) {
            val rowLayout = LinearLayout(context)
            for (col in 0 until 7) {
                val cell = textCell("", 15f)
                // The tag holds the day number set by refreshCells, or null on a blank cell, so
                // the safe cast drops taps there.
                cell.setOnClickListener { v -> (v.tag as? Int)?.let { onDayTapped(it) } }
                cells.add(cell)
                rowLayout.addView(cell, LayoutParams(0, dp(44), 1f))
            }
            addView(rowLayout)
        }

        val today = Calendar.getInstance()
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, false)
    }

    fun setOnDayClickListener(listener: OnDayClickListener?) {
        dayClickListener = listener
    }

    fun setOnPagerChangeListener(listener: OnPagerChangeListener?) {
        pagerChangeListener = listener
        // A host that follows the month through the listener gets no built-in title row; clearing
        // the listener shows the row again.
        titleRow.visibility = if (listener == null) View.VISIBLE else View.GONE
    }

    /**
     * Shows the current month and tells the pager listener.
     */
    fun init() {
        val today = Calendar.getInstance()
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, true)
    }

    fun lastMonth() {
        if (month == 1) showMonth(year - 1, 12, true) else showMonth(year, month - 1, true)
    }

    fun nextMonth() {
        if (month == 12) showMonth(year + 1, 1, true) else showMonth(year, month + 1, true)
    }

    /**
     * Puts a dot under these days of the month shown.
     */
    fun refreshDateBean1(days: List<Int>) {
        marks.clear()
        marks.addAll(days)
        refreshCells()
    }

    private fun showMonth(year: Int, month: Int, notify: Boolean) {
        this.year = year
        this.month = month
        marks.clear()
        titleView.text = String.format(Locale.CHINA, "%d年%02d月", year, month)
        refreshCells()
        if (notify) pagerChangeListener?.onPagerChanged(intArrayOf(year, month))
    }

    private fun onDayTapped(day: Int) {
        val date = dateText(year, month, day)
        // Strings compare in date order because each part is zero-padded. With start "2020-03-05",
        // tapping the 10th ends a range there, while tapping the 3rd starts over.
        if (chooseType == 1 && date > startDate) {
            endDate = date
            chooseType = 2
        } else if (!(chooseType == 1 && date == startDate)) {
            startDate = date
            endDate = ""
            chooseType = 1
        }
        refreshCells()
        dayClickListener?.onDayClick(year, month, day)
    }

    private fun refreshCells() {
        val calendar = Calendar.getInstance()
        // Clears all fields, including the current time of day, so only the date set next counts.
        calendar.clear()
        calendar.set(year, month - 1, 1)
        // Blank cells before day 1: DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday
        // (4) puts day 1 in cell 3; at most 6 + 31 = 37 cells are used.
        val offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val today = Calendar.getInstance()
        val todayText = dateText(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
        cells.forEachIndexed { index, cell ->
            val day = index - offset + 1
            if (day < 1 || day > days) {
                // Cells are reused across months, so a blank cell is wiped of the tag, text,
                // background and dot left from the previous month.
                cell.tag = null
                cell.text = ""
                cell.isClickable = false
                cell.background = null
                cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                return@forEachIndexed
            }
            val date = dateText(year, month, day)
            cell.tag = day
            cell.text = day.toString()
            cell.isClickable = true
            // && binds tighter than ||: the start day is circled once anything is chosen, the end
            // day only for a range.
            val isEnd = date == startDate && chooseType > 0 || date == endDate && chooseType == 2
            val inRange = chooseType == 2 && date > startDate && date < endDate
            when {
                isEnd -> {
                    cell.background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(themeColor)
                    }
                    cell.setTextColor(Color.WHITE)
                }
                inRange -> {
                    cell.setBackgroundColor(rangeColor)
                    cell.setTextColor(themeColor)
                }
                else -> {
                    cell.background = null
                    cell.setTextColor(if (date == todayText) themeColor else Color.parseColor("#333333"))
                }
            }
            cell.typeface = if (date == todayText) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            // The dot sits under the number as a bottom compound drawable; it shows because dot()
            // gives the drawable an intrinsic size.
            cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, if (marks.contains(day)) dot() else null)
        }
    }

    private fun dot() = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.parseColor("#FF8A00"))
        setSize(dp(5), dp(5))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                // Returning true once the drag passes the slop and is more sideways than vertical
                // cancels the touched cell; the rest of the gesture goes to onTouchEvent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.y - downY)) return true
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                // A release more than 48dp sideways, and more sideways than vertical, flips the
                // month: a swipe to the left (dx < 0) goes forward.
                if (Math.abs(dx) > dp(48) && Math.abs(dx) > Math.abs(event.y - downY)) {
                    if (dx < 0) nextMonth() else lastMonth()
                }
            }
        }
        return true
    }

    private fun textCell(text: String, sizeSp: Float): TextView {
        val tv = TextView(context)
        tv.text = text
        tv.gravity = Gravity.CENTER
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        tv.setTextColor(Color.parseColor("#333333"))
        return tv
    }

    private fun dateText(year: Int, month: Int, day: Int): String =
            String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day)

    /**
     * Rounds to the nearest pixel: at density 2.75, dp(5) is 13.75 + 0.5, truncated to 14.
     */
    private fun dp(value: Int): Int = (value * density + 0.5f).toInt()
}
