/*
 * Shows a month calendar from which the user picks a day, and returns that day to the caller as
 * epoch milliseconds. The previous and next buttons page the calendar. Each page change rewrites
 * the month header and asks the presenter for that month's daily progress summary. The presenter
 * answers through setCalendarData, which marks the days that have progress. A day click ends the
 * screen with RESULT_OK and the chosen time in the "time" extra.
 */
package com.zenvevel.log.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.widget.calendarview.CalendarView
import com.zenvevel.common.widget.calendarview.listener.OnDayClickListener
import com.zenvevel.common.widget.calendarview.listener.OnPagerChangeListener
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerLogDayCalendarComponent
import com.zenvevel.log.di.module.LogDayCalendarModule
import com.zenvevel.log.entity.ProgressRateRateDailyProgressMonthSummary
import com.zenvevel.log.mvp.contract.LogDayCalendarContract
import com.zenvevel.log.mvp.presenter.LogDayCalendarPresenter
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.log_activity_log_day_calendar.*
import java.util.Calendar
import java.util.Locale

class LogDayCalendarActivity : IBaseActivity<LogDayCalendarPresenter>(), LogDayCalendarContract.View, View.OnClickListener, OnPagerChangeListener {

    /**
     * Year and 1-based month of the page currently shown; they are written only by onPagerChanged.
     */
    private var year: Int = 0
    private var month: Int = 0

    override fun setupActivityComponent(appComponent: AppComponent) =
            DaggerLogDayCalendarComponent.builder()
                    .appComponent(appComponent)
                    .logDayCalendarModule(LogDayCalendarModule(this))
                    .build()
                    .inject(this)

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.log_activity_log_day_calendar

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.log_date_picker))
        findViewById<TextView>(R.id.tvRight).visibility = View.GONE
        btnLast.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        // The pager listener is attached before init(), so a page event raised while the calendar
        // initialises still reaches onPagerChanged.
        calendarView.setOnPagerChangeListener(this)
        calendarView.init()
        calendarView.setOnDayClickListener(object : OnDayClickListener {
            override fun onDayClick(year: Int, month: Int, day: Int) {
                val calendar = Calendar.getInstance()
                // The listener gives a 1-based month, while Calendar months are 0-based.
                // Calendar.set changes only the date fields, so the returned millis keep the
                // current time of day.
                calendar.set(year, month - 1, day)
                setResult(Activity.RESULT_OK, Intent().putExtra("time", calendar.timeInMillis))
                killMyself()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnLast -> calendarView.lastMonth()
            R.id.btnNext -> calendarView.nextMonth()
        }
    }

    /**
     * date[0] is the year and date[1] the 1-based month. For month 3, the header reads
     * "<year>年03月" and the query key is "<year>-03".
     */
    override fun onPagerChanged(date: IntArray) {
        year = date[0]
        month = date[1]
        tvTime.text = "${year}年${String.format(Locale.CHINA, "%02d", month)}月"
        mPresenter?.queryProgressRateRateDailyProgressMonthSummary("$year-${String.format(Locale.CHINA, "%02d", month)}")
    }

    override fun setCalendarData(result: List<ProgressRateRateDailyProgressMonthSummary>) {
        // An empty result leaves the marks from the previous month untouched.
        if (result.isEmpty())
            return
        val data = ArrayList<Int>()
        // List index i stands for day i + 1, so the list must run in order from the first day of
        // the month. For example, states [0, 2, 0, 1] mark days 2 and 4.
        result.indices.forEach {
            if (result[it].states > 0) {
                data.add(it + 1)
            }
        }
        calendarView.refreshDateBean1(data)
    }
}
