/*
 * Static helpers that format, parse and compare dates held as Date values, millisecond or second
 * timestamps, and pattern-based strings. Most results are computed from a fresh Calendar or
 * SimpleDateFormat made per call in the default time zone, with Locale.CHINA for formatting, so no
 * state is shared between calls. Helpers differ on bad input: timeFormatToOther and the string
 * getTimeDiff fall back to the input or 0, while changeTimeFormat, getDateMills, bigger and
 * isToday let parsing errors propagate.
 */
package com.zenvevel.common.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Suppress("unused")
class TimeUtil {

    companion object {
        /**
         * Pattern strings for SimpleDateFormat; the variants ending in _1 keep the same fields as
         * their counterparts but use CJK year, month and day separators.
         */
        const val DATE_FORMAT_1 = "yyyy-MM-dd HH:mm:ss"
        const val DATE_FORMAT_2 = "yyyy-MM-dd HH:mm"
        const val DATE_FORMAT_3 = "yyyy-MM-dd"
        const val TIME_FORMAT_1 = "HH:mm:ss"
        const val TIME_FORMAT_2 = "HH:mm"
        const val DATE_FORMAT_1_1 = "yyyy年MM月dd日 HH:mm:ss"
        const val DATE_FORMAT_2_1 = "yyyy年MM月dd日 HH:mm"
        const val DATE_FORMAT_3_1 = "yyyy年MM月dd日"

        /**
         * The getter builds a new Date on every read, so two reads in one expression can differ by
         * a few milliseconds.
         */
        val now: Date
            get() = Date()

        fun getToday(format: String = DATE_FORMAT_3): String {
            return now.toStr(format)
        }

        fun getNowMonth(format: String = DATE_FORMAT_3): Int {
            return Calendar.getInstance().get(Calendar.MONTH) + 1
        }

        fun getNowDay(format: String = DATE_FORMAT_3): Int {
            return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        }

        /**
         * 时间转换为另一种格式，解析失败时返回原字符串
         */
        fun timeFormatToOther(time: String, format: String, otherFormat: String): String {
            // Any failed or null parse leaves the input string unchanged rather than throwing.
            return time.strToDate(format)?.toStr(otherFormat) ?: time
        }

        /**
         * 时间差(单位月)
         */
        fun getTimeDiff(time1: String, time2: String, format1: String, format2: String): Int {
            val date1 = time1.strToDate(format1)
            val date2 = time2.strToDate(format2)
            return if (date1 != null && date2 != null) {
                getTimeDiff(date1, date2)
            } else {
                0
            }
        }

        /**
         * 时间差(单位月)
         */
        fun getTimeDiff(time1: Date, time2: Date): Int {
            val c1 = Calendar.getInstance()
            val c2 = Calendar.getInstance()
            c1.time = time1
            c2.time = time2
            // Only year and month fields count and days are ignored; with a year difference of 1
            // and months 2 and 10, the result is 1*12+2-10 = 4, and it is negative when time1 is
            // earlier.
            return (c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)) * 12 + c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH)
        }

        /**
         * 获取月的最大天数
         */
        fun getMaxDayOfMonth(year: Int, month: Int): Int {
            // Day 1 is set so the current day of month cannot roll the date into the next month
            // before getActualMaximum reads the length; the month goes to Calendar.set unchanged.
            return Calendar.getInstance()
                .apply { set(year, month, 1) }
                .getActualMaximum(Calendar.DAY_OF_MONTH)
        }

        /**
         * 日期转时间戳(单位毫秒)
         */
        fun getDateMills(date: String, format: String = DATE_FORMAT_3): Long {
            // A null parse result yields 0, but unparseable text throws ParseException from parse.
            return SimpleDateFormat(format, Locale.CHINA).parse(date)?.time ?: 0L
        }

        /**
         * 将 yyyy-MM-dd 拆分为数字数组，无法解析的部分为 0
         */
        fun getDateIntArray(date: String): IntArray {
            // Parts that fail toIntOrNull become 0, so "10-ab-3" gives [10, 0, 3] and an empty
            // string gives [0]; the array length follows the number of dashes.
            return date.split("-").map { it.toIntOrNull() ?: 0 }.toIntArray()
        }

        /**
         * 返回给定日期的年、月、日
         */
        fun getDateIntArray(date: Long): IntArray {
            val calendar = Calendar.getInstance().apply { timeInMillis = date }
            return intArrayOf(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }

        /**
         * 改变时间格式
         */
        fun changeTimeFormat(dateStr: String, format1: String = DATE_FORMAT_1, format2: String = DATE_FORMAT_3): String {
            // Returning early skips parsing, which would throw on empty text; other unparseable
            // text still throws.
            if (dateStr.isEmpty()) return ""

            val dateOrigin = SimpleDateFormat(format1, Locale.CHINA).parse(dateStr)
            return SimpleDateFormat(format2, Locale.CHINA).format(dateOrigin)
        }

        /**
         * 是否是今天
         */
        @Throws(ParseException::class)
        fun isToday(time: String): Boolean {
            val calendar = Calendar.getInstance()
            val calendarToday = Calendar.getInstance()
            val date = SimpleDateFormat(DATE_FORMAT_3, Locale.CHINA).parse(time)!!
            calendar.time = date
            calendarToday.time = Date(System.currentTimeMillis())
            return calendar.get(Calendar.YEAR) == calendarToday.get(Calendar.YEAR) &&
                    calendar.get(Calendar.MONTH) == calendarToday.get(Calendar.MONTH) &&
                    calendar.get(Calendar.DAY_OF_MONTH) == calendarToday.get(Calendar.DAY_OF_MONTH)
        }

        /**
         * 是否是当前月份
         */
        fun isNowMonth(time: String): Boolean {
            // Only an exact match with the zero-padded current year and month returns true.
            val formatTime = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Date(System.currentTimeMillis()))
            return time == formatTime
        }

        fun longToStr(time: Long, simpleDateFormat: SimpleDateFormat = SimpleDateFormat(DATE_FORMAT_3, Locale.CHINA)): String {
            // The input is in seconds and is multiplied by 1000; a new formatter is built per call
            // unless one is passed.
            return simpleDateFormat.format(Date(time * 1000L))
        }

        fun isAm(): Boolean {
            val calendar = Calendar.getInstance()
            AppLog.e("hour:${calendar.get(Calendar.HOUR_OF_DAY)}")
            // Hours 0 through 11 count as morning, after the hour is passed to AppLog.e.
            return calendar.get(Calendar.HOUR_OF_DAY) < 12
        }

        fun getFirstDate(): String{
            val now = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val calendar = Calendar.getInstance()
            // Only the day field changes, so the result is the first day of the current month
            // formatted as year-month-day.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            return now.format(calendar.time)
        }

        fun getCurrentTime(format: String = DATE_FORMAT_3): String {
            return SimpleDateFormat(format, Locale.CHINA).format(Date(System.currentTimeMillis()))
        }

        fun timeToFormat(timeStamp: Long): String {
            val calendarCurrent = Calendar.getInstance()
            val calendarStamp = Calendar.getInstance()
            calendarCurrent.time = Date(System.currentTimeMillis())
            calendarStamp.time = Date(timeStamp * 1000)
            // The case depends on the difference in day-of-year numbers, not on elapsed time.
            return when (calendarCurrent.get(Calendar.DAY_OF_YEAR) - calendarStamp.get(Calendar.DAY_OF_YEAR)) {
                0 -> {
                    val gap = System.currentTimeMillis() / 1000 - timeStamp
                    when {
                        // For a timestamp 90 seconds old, gap is 90, so the next branch applies
                        // and 90/60 gives 1 minute through integer division.
                        gap in 0..59 -> {
                            "刚刚"
                        }
                        gap in 60..3599 -> {
                            "${gap / 60}分钟前"
                        }
                        gap in 3600..86399 -> {
                            "${gap / 3600}小时前"
                        }
                        else -> timeStamp.secondToMills().toDate().toStr(DATE_FORMAT_1)
                    }
                }
                1 -> "昨天 ${timeStamp.secondToMills().toDate().toStr(TIME_FORMAT_1)}"
                2 -> "前天 ${timeStamp.secondToMills().toDate().toStr(TIME_FORMAT_1)}"
                else -> timeStamp.secondToMills().toDate().toStr(DATE_FORMAT_1)
            }
        }

        fun bigger(time1: String, time2: String): Boolean{
            // Both strings are parsed with the default day pattern, so equal dates give false.
            return getDateMills(time1) > getDateMills(time2)
        }

        fun getWeekStr(week: Int):String{
            // Numbering follows Calendar.DAY_OF_WEEK, where 1 is Sunday; any value outside 1 to 6,
            // such as 0 or 8, falls through to the Saturday label.
            return when(week){
                1 -> "周日"
                2 -> "周一"
                3 -> "周二"
                4 -> "周三"
                5 -> "周四"
                6 -> "周五"
                else -> "周六"
            }

        }
    }
}
