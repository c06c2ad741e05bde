package com.zenvevel.common.widget.datechooseview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Calendar

/**
 * A day chooser: a strip of the start day and the six days before it (the newest at the right
 * end), then a calendar button. Tapping another day chooses it and reports it; the calendar
 * button only reports the tap, so the host can open a full calendar and come back with
 * setNewData and choosePosition. selectTime is the chosen day in seconds.
 */
class DateChooseDayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    interface OnDateChooseCallback {
        fun onDateChoose(year: Int, month: Int, day: Int)
    }

    interface OnCalendarBtnCallback {
        fun onCalendarBtnCallback()
    }

    private val dayAdapter = DayAdapter()
    private var callback: OnDateChooseCallback? = null
    private var calendarBtnCallback: OnCalendarBtnCallback? = null

    /** The start of the chosen day, in seconds. */
    val selectTime: Long
        get() = dayAdapter.getData()[dayAdapter.chosenPosition()].timeInSecond

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.WHITE)

        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
        list.overScrollMode = OVER_SCROLL_NEVER
        list.adapter = dayAdapter
        dayAdapter.setOnItemClickListener { _, _, position ->
            // Tapping the day already chosen changes nothing.
            if (position != dayAdapter.chosenPosition()) choosePosition(position)
        }
        addView(list, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        val calendarBtn = TextView(context)
        calendarBtn.text = "日历"
        calendarBtn.gravity = Gravity.CENTER
        calendarBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        calendarBtn.setTextColor(Color.parseColor("#2C7BF5"))
        calendarBtn.setPadding(dp(12), dp(8), dp(12), dp(8))
        calendarBtn.setOnClickListener { calendarBtnCallback?.onCalendarBtnCallback() }
        addView(calendarBtn, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        setNewData()
    }

    fun setCallback(callback: OnDateChooseCallback?) {
        this.callback = callback
    }

    fun setCalendarBtnCallback(callback: OnCalendarBtnCallback?) {
        calendarBtnCallback = callback
    }

    /**
     * Shows the day of startTime (milliseconds) and the six days before it; the start day is
     * chosen, without a report.
     */
    fun setNewData(startTime: Long = System.currentTimeMillis()) {
        val list = mutableListOf<DateBean>()
        val c = Calendar.getInstance()
        c.timeInMillis = startTime
        for (i in 0 until 7) {
            list.add(DateBean(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH]))
            c.add(Calendar.DAY_OF_MONTH, -1)
        }
        list[0].check = true
        dayAdapter.setNewData(list)
    }

    /**
     * Chooses the day at position (0 is the start day) and reports it, even when it was already
     * chosen.
     */
    fun choosePosition(position: Int) {
        val bean = dayAdapter.getData().getOrNull(position) ?: return
        dayAdapter.getData().forEachIndexed { index, it -> it.check = index == position }
        dayAdapter.notifyDataSetChanged()
        callback?.onDateChoose(bean.year, bean.month, bean.day)
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Day cells: the weekday over the day of the month; the chosen one in a filled circle.
     */
    private inner class DayAdapter : BaseQuickAdapter<DateBean, BaseViewHolder>(0) {
        private val weekdays = arrayOf("日", "一", "二", "三", "四", "五", "六")

        fun chosenPosition(): Int = getData().indexOfFirst { it.check }.coerceAtLeast(0)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) return super.onCreateViewHolder(parent, viewType)
            mContext = parent.context
            val cell = LinearLayout(parent.context)
            cell.orientation = VERTICAL
            cell.gravity = Gravity.CENTER_HORIZONTAL
            cell.setPadding(0, dp(6), 0, dp(6))
            val week = TextView(parent.context)
            week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            week.setTextColor(Color.parseColor("#999999"))
            cell.addView(week)
            val day = TextView(parent.context)
            day.gravity = Gravity.CENTER
            day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            cell.addView(day, LayoutParams(dp(32), dp(32)).apply { topMargin = dp(2) })
            cell.layoutParams = RecyclerView.LayoutParams(dp(44), RecyclerView.LayoutParams.WRAP_CONTENT)
            val holder = BaseViewHolder(cell)
            cell.setOnClickListener { v ->
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener?.onItemClick(this@DayAdapter, v, position - headerLayoutCount)
                }
            }
            return holder
        }

        override fun convert(helper: BaseViewHolder, item: DateBean) {
            val cell = helper.itemView as LinearLayout
            val c = Calendar.getInstance()
            c.clear()
            c.set(item.year, item.month - 1, item.day)
            (cell.getChildAt(0) as TextView).text = weekdays[c[Calendar.DAY_OF_WEEK] - Calendar.SUNDAY]
            val day = cell.getChildAt(1) as TextView
            day.text = item.day.toString()
            day.typeface = if (item.check) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            day.setTextColor(if (item.check) Color.WHITE else Color.parseColor("#333333"))
            day.background = if (!item.check) null else GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#2C7BF5"))
            }
        }
    }
}
