package com.zenvevel.common.widget.calendarview.listener

/**
 * A tapped day; month is 1 to 12.
 */
fun interface OnDayClickListener {
    fun onDayClick(year: Int, month: Int, day: Int)
}
