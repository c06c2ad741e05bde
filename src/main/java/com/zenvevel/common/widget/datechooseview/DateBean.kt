package com.zenvevel.common.widget.datechooseview

import java.util.Calendar

/**
 * One entry of a date chooser: a month (day 1) or a day; month is 1 to 12. check marks the
 * chosen entry.
 */
data class DateBean(val year: Int, val month: Int, val day: Int = 1) {
    var check: Boolean = false

    /** The start of this day (of the month's first day for a month), in seconds. */
    val timeInSecond: Long
        get() {
            val c = Calendar.getInstance()
            c.clear()
            c.set(year, month - 1, day)
            return c.timeInMillis / 1000
        }
}
