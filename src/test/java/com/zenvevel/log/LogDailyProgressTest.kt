/*
 * Drives the log screen's 日进度 tab to its day calendar, steps back to March 2025, and checks that
 * the 18th carries a mark while the 17th does not. It then picks the 18th, hands the calendar's
 * result back to the log screen, and checks that the daily list now holds only report 3, with its
 * author and first work item.
 */
package com.zenvevel.log

import android.view.View
import android.widget.TextView
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.g360.R
import com.zenvevel.log.mvp.ui.activity.LogDayCalendarActivity
import com.zenvevel.log.mvp.ui.adapter.LogDayAdapter
import com.zenvevel.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class LogDailyProgressTest : ServerTest() {

    @Test
    fun theDayCalendarMarksReportedDaysAndMovesTheListToThePickedOne() {
        val log = openLog()
        // Lays out the whole log window before the tab strip is searched by text.
        log.layoutScreen()
        // The tab's text view may not carry the listener itself, so clickable() climbs to the
        // nearest ancestor that does.
        log.findViewById<View>(R.id.mTabLayout).viewWithText("日进度")!!.clickable().performClick()
        val days = log.journal(1)
        val list = days.view!!.findViewById<RefreshRecyclerView>(R.id.myRecycler)

        days.view!!.viewWithText("日历")!!.performClick()
        val (request, calendar) = log.openForResult(LogDayCalendarActivity::class.java)
        val now = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so March is 2. For June 2026 this gives (2026 - 2025) * 12
        // + 5 - 2 = 15 taps, which is June 2026 minus 15 months. tapAndSettle lets each month's
        // requests finish before the next tap.
        repeat((now[Calendar.YEAR] - 2025) * 12 + now[Calendar.MONTH] - 2) { calendar.tapAndSettle(R.id.btnLast) }
        assertEquals("2025年03月", calendar.findViewById<TextView>(R.id.tvTime).text.toString())
        val month = calendar.findViewById<View>(R.id.calendarView)
        // compoundDrawables is ordered left, top, right, bottom, so index 3 tests for a drawable
        // under the day number.
        fun marked(day: String) = (month.viewWithText(day) as TextView).compoundDrawables[3] != null
        // Marks appear only after the month's data is answered, so this waits, while the unmarked
        // 17th can be checked at once.
        await("the 18th is marked") { marked("18") }
        assertEquals(false, marked("17"))

        month.viewWithText("18")!!.performClick()
        // Waits for the calendar to finish, then passes its result code and intent to the log
        // screen, which reloads the list.
        log.receive(request, calendar)
        await("the list moves to 18 March 2025") { (list.adappter as LogDayAdapter).data.map { it.rate_daily_progress_id } == listOf(3) }
        val report = (list.adappter as LogDayAdapter).data[0]
        assertEquals("张建国", report.account_name)
        assertEquals("钢筋笼制作", report.details[0].project_item)
    }
}
