package com.zenvevel.common.widget.calendarview.listener

/**
 * The month now shown, as {year, month (1 to 12)}.
 */
fun interface OnPagerChangeListener {
    fun onPagerChanged(date: IntArray)
}
