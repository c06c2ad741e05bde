/*
 * Opens the month calendar from the month-plan page, steps back to 2025, and checks that only
 * March is flagged as having a plan. It then taps March, returns the result to the log screen, and
 * checks that the list moves to plan 2 with its two work items.
 */
package com.zenvevel.log

import android.view.View
import com.zenvevel.ServerTest
import com.zenvevel.await
import com.zenvevel.g360.R
import com.zenvevel.log.mvp.ui.activity.LogMonthCalendarActivity
import com.zenvevel.log.mvp.ui.adapter.LogMonthAdapter
import com.zenvevel.log.mvp.ui.adapter.LogMonthCalendarAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class LogMonthPlansTest : ServerTest() {

    @Test
    fun theMonthCalendarMarksPlannedMonthsAndMovesTheListToThePickedOne() {
        val log = openLog()
        val plans = log.journal(2)
        val list = plans.view!!.findViewById<com.zenvevel.common.widget.RefreshRecyclerView>(R.id.myRecycler)

        plans.view!!.findViewById<View>(R.id.calendarBtn).performClick()
        val (request, calendar) = log.openForResult(LogMonthCalendarActivity::class.java)
        // One tap goes back one year, so in 2026 this taps once and in 2027 twice. Each tap waits
        // for its requests to be answered.
        repeat(Calendar.getInstance()[Calendar.YEAR] - 2025) { calendar.tapAndSettle(R.id.btnLast) }
        val months = calendar.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listView).adapter as LogMonthCalendarAdapter
        // The twelve months load after the year's request. Index 2 is March, the only month whose
        // upload flag is true.
        await("2025 with its planned March") { months.data.size == 12 && months.data.map { it.upload } == List(12) { it == 2 } }

        // The year grid is laid out so that the view holder at position 2 exists to be tapped.
        calendar.layoutScreen()
        calendar.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listView).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        log.receive(request, calendar)
        // Waits for the list to reload with plan 2, the March plan.
        await("the list moves to March 2025") { (list.adappter as LogMonthAdapter).data.map { it.rate_month_plan_id } == listOf(2) }
        val plan = (list.adappter as LogMonthAdapter).data[0]
        assertEquals(listOf("钢筋笼制作", "模板安装"), plan.details.map { it.project_item })
    }
}
