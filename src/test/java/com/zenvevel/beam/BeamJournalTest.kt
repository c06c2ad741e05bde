/*
 * Robolectric tests of the beam yard's journal tab. They check that its tabs switch pages, that
 * its month and day calendars mark the months and days the server has entries for, and that a pick
 * in either calendar narrows the plans or reports shown. The calendars are reached through the
 * app-wide started-intent helpers, stepped back with answered between steps, and their results are
 * handed to the home activity by hand. A second account, with only daily reports, gets a single
 * page and a form that will not send without a yard.
 */
package com.zenvevel.beam

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.beam.mvp.ui.activity.BeamCalendarActivity
import com.zenvevel.beam.mvp.ui.activity.BeamDayReportActivity
import com.zenvevel.beam.mvp.ui.fragment.ProductionJournalFragment
import com.zenvevel.beam.mvp.ui.activity.MonthBeamActivity
import com.zenvevel.beam.mvp.ui.widget.BeamDateChooseMonthView
import com.zenvevel.common.widget.datechooseview.DateBean
import com.zenvevel.common.widget.datechooseview.MonthChooseAdapter
import com.zenvevel.g360.R
import com.zenvevel.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.YearMonth
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BeamJournalTest : ServerTest() {

    @Test
    fun plansFollowTheMonthAndReportsTheDayTheCalendarsMark() {
        loggedInAs("13800000001", "abc12345")
        val home = beamHome()
        val journal = journal(home, 1)
        // The page a tab asks for is shown: the reports', then the plans' again.
        journal.setCurrentTab(1); idle()
        journal.setCurrentTab(0); idle()
        assertEquals(0, journal.view!!.findViewById<ViewPager>(R.id.myViewPager).currentItem)
        // Months to step back from now to November of the plan's year. For example, in March of
        // the following year this is 1 * 12 + 3 - 11 = 4.
        val toNovember = YearMonth.now().let { (it.year - 2026) * 12 + it.monthValue - 11 }

        // The month page's calendar is the month one; November 2026 has a plan.
        journal.view!!.findViewById<View>(R.id.calendarBtn).performClick()
        // started does not wait, so the click must already have started the calendar.
        val askMonth = started(MonthBeamActivity::class.java)!!
        val months = open<MonthBeamActivity>(askMonth)
        // Steps back one year per click. Waiting for each year's answer first keeps a late answer
        // from landing over the next year, since answers may arrive out of order.
        repeat(YearMonth.now().year - 2026) { months.answered(); months.btnClick(months.findViewById(R.id.btnLast)) }
        val grid = months.findViewById<View>(R.id.listView)
        // Rows are zero-based, so row 10 is November and row 9 is October.
        await("November is marked") { grid.rows() == 12 && grid.row(10).findViewById<View>(R.id.iconMonth).visibility == View.VISIBLE }
        assertEquals(View.GONE, grid.row(9).findViewById<View>(R.id.iconMonth).visibility)
        grid.row(10).performClick()
        // The calendar's result goes back to the home activity under the intent that started it.
        shadowOf(home).receiveResult(askMonth, shadowOf(months).resultCode, shadowOf(months).resultIntent)
        val plans = journal.planFragment.view!!
        await("November's plan shows") { plans.rows() == 1 }
        assertEquals("第一标段 一号梁场", plans.row(0).findViewById<TextView>(R.id.itemTitle).text.toString())

        // The report page's calendar marks the days with reports; a chosen day lists its reports.
        journal.view!!.findViewById<View>(R.id.myRadioButton2).performClick()
        idle()
        journal.view!!.findViewById<View>(R.id.viewDayDate).viewWithText("日历")!!.performClick()
        val askDay = started(BeamCalendarActivity::class.java)!!
        val days = open<BeamCalendarActivity>(askDay)
        repeat(toNovember) { days.answered(); days.findViewById<View>(R.id.btnLast).performClick() }
        val calendar = days.findViewById<View>(R.id.calendarView)
        // compoundDrawables[3] is the bottom drawable, the mark under a day's number.
        await("the days with reports are marked") { (calendar.viewWithText("21") as TextView).compoundDrawables[3] != null }
        assertNull((calendar.viewWithText("19") as TextView).compoundDrawables[3])
        calendar.viewWithText("21")!!.performClick()
        shadowOf(home).receiveResult(askDay, shadowOf(days).resultCode, shadowOf(days).resultIntent)
        val reports = journal.progressFragment.view!!
        // Both yards filed on the 21st.
        await("that day's reports show") { reports.rows() == 2 }
        assertEquals("1-1", reports.row(0).findViewById<View>(R.id.itemRecycler).row(0).findViewById<TextView>(R.id.text1).text.toString())

        // From the last day of March the month chooser lists back to the previous September.
        val monthList = journal.view!!.findViewById<BeamDateChooseMonthView>(R.id.viewMonthDate)
        // Setting a new date rebuilds the chooser's month list from that date.
        monthList.setNewData(Calendar.getInstance().apply { set(2026, Calendar.MARCH, 31) }.timeInMillis)
        val listed = (monthList.adapter as MonthChooseAdapter).data
        // Counting back from March to September covers seven months: March, February, January,
        // December, November, October and September.
        assertEquals(7 to DateBean(2025, 9), listed.size to listed.last())
    }

    @Test
    fun anAccountWithOnlyDailyReportsGetsTheDayPageAndItsForm() {
        loggedInAs("13900000002", "guest666")
        val home = beamHome()
        // No monitor tab and no month plans: the journal's only page is the daily reports'.
        val journal = home.fragment<ProductionJournalFragment>()
        // The pager's adapter appears only after the tab loads, so its page count is awaited.
        await("the journal's page is set") { journal.view?.findViewById<ViewPager>(R.id.myViewPager)?.adapter?.count == 1 }
        assertEquals(View.VISIBLE, journal.view!!.findViewById<View>(R.id.viewDayDate).visibility)
        assertEquals(View.GONE, journal.view!!.findViewById<View>(R.id.viewMonthDate).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.btnAdd).visibility)
        home.findViewById<View>(R.id.btnAdd).performClick()
        val form = open<BeamDayReportActivity>(null)
        // No yard is this account's: the form asks for one instead of sending.
        form.answered()
        form.findViewById<View>(R.id.tvRight).performClick()
        assertEquals("请选择梁场", ShadowToast.getTextOfLatestToast())
    }
}
