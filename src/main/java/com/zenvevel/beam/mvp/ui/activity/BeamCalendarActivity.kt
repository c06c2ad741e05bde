/*
 * Shows a month calendar and returns the tapped day as epoch milliseconds. Each page change goes
 * to onPagerChanged, which records the year and month, updates the heading and asks the presenter
 * for that month's progress summary. The presenter replies through setCalendarData, which marks
 * days on the calendar. The previous and next buttons only move the calendar page, and the
 * resulting page change then follows the same path.
 */
package com.zenvevel.beam.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamCalendarComponent
import com.zenvevel.beam.di.module.BeamCalendarModule
import com.zenvevel.beam.entity.BeamDailyProgressMonthSummary
import com.zenvevel.beam.mvp.contract.BeamCalendarContract
import com.zenvevel.beam.mvp.presenter.BeamCalendarPresenter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.widget.calendarview.listener.OnPagerChangeListener
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.beam_activity_calendar.*

import java.util.Calendar
import java.util.Locale

class BeamCalendarActivity: IBaseActivity<BeamCalendarPresenter>(), BeamCalendarContract.View, View.OnClickListener, OnPagerChangeListener {
    /**
     * Hold the page being shown, and are written only in onPagerChanged.
     */
    private var month = 0
    private var year = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerBeamCalendarComponent.builder()
                .appComponent(appComponent)
                .beamCalendarModule(BeamCalendarModule(this))
                .build()
                .inject(this)
    }
    override fun initView(savedInstanceState: Bundle?)  = R.layout.beam_activity_calendar

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.beam_date_picker))
        findViewById<TextView>(R.id.tvRight).visibility = View.GONE
        btnLast.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        // The listener is set before init(), so a page change raised during init also reaches
        // onPagerChanged.
        calendarView.setOnPagerChangeListener(this)
        calendarView.init()
        calendarView.setOnDayClickListener { chooseYear, chooseMonth, chooseDay ->
            val calendar = Calendar.getInstance()
            // chooseMonth is 1-based while Calendar months are 0-based, so month 3 is stored as 2.
            // The time of day stays at the current time, because only the date fields are set.
            calendar.set(chooseYear, chooseMonth - 1, chooseDay)
            val intent = Intent()
            intent.putExtra("time", calendar.timeInMillis)
            setResult(Activity.RESULT_OK, intent)
            killMyself()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnLast -> {
                calendarView.lastMonth()
            }
            R.id.btnNext -> {
                calendarView.nextMonth()
            }
        }
    }

    /**
     * date[0] is the year and date[1] the 1-based month. Month 3 is padded to "03" for both the
     * heading and the "year-03" query key.
     */
    override fun onPagerChanged(date: IntArray) {
        year = date[0]
        month = date[1]
        tvTime.text = "${year}年${String.format(Locale.CHINA, "%02d", month)}月"
        mPresenter?.queryWisdomBeamDailyProgressMonthSummary("$year-${String.format(Locale.CHINA, "%02d", month)}")
    }

    override fun setCalendarData(list: MutableList<BeamDailyProgressMonthSummary>) {
        // An empty summary returns early, so earlier marks stay on the calendar.
        if (list.isNullOrEmpty()) return
        val newList = arrayListOf<Int>()
        // A list position maps to a day of the month: items at indexes 0 and 4 with states above 0
        // mark days 1 and 5.
        list.forEachIndexed { index, item ->
            if (item.states > 0) newList.add(index + 1)
        }

        calendarView.refreshDateBean1(newList)
    }

}
