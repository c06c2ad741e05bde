/*
 * Shows the months of one year as a three-column grid so the user can pick one, then closes and
 * returns the end of that month to the caller. initData sets the year before the first query,
 * because notifyData reads the year field. The summary comes back through setViewData and is
 * turned into one MonthE per month for the adapter. A tap marks one cell as selected and puts a
 * time in milliseconds under "time" in a RESULT_OK intent.
 */
package com.zenvevel.log.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.view.entity.MonthE
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerLogMonthCalendarComponent
import com.zenvevel.log.di.module.LogMonthCalendarModule
import com.zenvevel.log.entity.ProgressRateRateMonthPlanSummary
import com.zenvevel.log.mvp.contract.LogMonthCalendarContract
import com.zenvevel.log.mvp.presenter.LogMonthCalendarPresenter
import com.zenvevel.log.mvp.ui.adapter.LogMonthCalendarAdapter
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.log_activity_log_month_calendar.*

import java.util.ArrayList
import java.util.Calendar

class LogMonthCalendarActivity : IBaseActivity<LogMonthCalendarPresenter>(),
        LogMonthCalendarContract.View, BaseQuickAdapter.OnItemClickListener {

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerLogMonthCalendarComponent
                .builder()
                .appComponent(appComponent)
                .logMonthCalendarModule(LogMonthCalendarModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.log_activity_log_month_calendar
    }

    /**
     * Shared by the header text, every query, convertList's month limit and the result time, so
     * all four follow the same year.
     */
    private var year = 0
    private val adapter = LogMonthCalendarAdapter()

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.month_choose)
        findViewById<TextView>(R.id.tvRight).visibility = View.GONE
        year = Calendar.getInstance()[Calendar.YEAR]
        tvTime.text = "$year"
        listView.layoutManager = GridLayoutManager(baseContext, 3)
        adapter.setOnItemClickListener(this)
        listView.adapter = adapter
        notifyData()
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnNext -> {
                // Moving forward stops at the current year, so convertList never gets a year later
                // than today.
                if (year == Calendar.getInstance()[Calendar.YEAR]) return
                year++
                tvTime.text = "$year"
                notifyData()
            }
            R.id.btnLast -> {
                year--
                tvTime.text = "$year"
                notifyData()
            }
        }
    }

    private fun notifyData() {
        mPresenter?.queryProgressRateRateMonthPlanSummary(
                "$year")
    }

    override fun setViewData(result: List<ProgressRateRateMonthPlanSummary>) {
        adapter.setNewData(convertList(result))
    }

    private fun convertList(list: List<ProgressRateRateMonthPlanSummary>): MutableList<MonthE> {
        val calendar = Calendar.getInstance()
        // Zero-based index of the last month to show: the current month in the current year,
        // otherwise December. In April of the current year it is 3, which gives four cells; any
        // earlier year gives twelve.
        val month = if (year == calendar[Calendar.YEAR]) calendar[Calendar.MONTH] else 11
        val listE = ArrayList<MonthE>()
        if (list.isEmpty()) {
            for (i in 0..month) {
                listE.add(MonthE())
            }
        } else {
            // Summary rows are read in list order for indices 0 to month. A row whose states is 1
            // passes true to MonthE, and any other state passes false.
            for (it in list.toMutableList().subList(0, month + 1)) {
                listE.add(MonthE(it.states == 1))
            }
        }
        return listE
    }

    private var month = 1

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        this.adapter.data.forEachIndexed { index, monthE -> monthE.selected = (index == position) }
        // For example, tapping the third cell gives position 2, so month is 3. The set call below
        // then uses month index 3 (April) with day 0, which gives 31 March at 00:00:00.
        month = position + 1
        this.adapter.notifyDataSetChanged()
        val calendar = Calendar.getInstance()
        // Day 0 of the following month is the last day of the chosen month
        calendar.set(year, month, 0, 0, 0, 0)
        setResult(RESULT_OK, Intent().putExtra("time", calendar.timeInMillis))
        killMyself()
    }
}
