/*
 * Lets the user choose a month. The year shown in tvTime is moved with btnNext and btnLast, and
 * each change asks the presenter for that year's monthly plan summary; setViewData turns the
 * result into a 3-column grid of MonthE cells. Tapping a cell marks it selected, returns the last
 * day of that month as "time" in milliseconds with RESULT_OK, and closes the screen.
 */
package com.zenvevel.beam.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerMonthBeamComponent
import com.zenvevel.beam.di.module.MonthBeamModule
import com.zenvevel.beam.entity.WisdomBeamMonthlyPlanSummary
import com.zenvevel.beam.mvp.contract.MonthBeamContract
import com.zenvevel.beam.mvp.presenter.MonthBeamPresenter
import com.zenvevel.beam.mvp.ui.adapter.AdapterMonthBeam
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.view.entity.MonthE
import com.jess.arms.di.component.AppComponent
import java.util.Calendar

class MonthBeamActivity : IBaseActivity<MonthBeamPresenter>(), MonthBeamContract.View,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Year being shown; it starts at the current year and can never go above it, but btnLast has
     * no lower limit.
     */
    private var year: Int = 0

    /**
     * Chosen month, 1 to 12, set from the tapped position.
     */
    private var month = 1

    private val adapter = AdapterMonthBeam()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerMonthBeamComponent.builder().appComponent(appComponent)
            .monthBeamModule(MonthBeamModule(this))
            .build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.beam_activity_month_beam
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.month_choose)

        findViewById<TextView>(R.id.tvRight).apply {
            visibility = View.GONE
        }

        year = Calendar.getInstance().get(Calendar.YEAR)
        findViewById<TextView>(R.id.tvTime).apply {
            text = "$year"
        }

        findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = GridLayoutManager(baseContext, 3)
            this@MonthBeamActivity.adapter.onItemClickListener = this@MonthBeamActivity
            adapter = this@MonthBeamActivity.adapter
        }

        notifyData()
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnNext -> {
                if (year == Calendar.getInstance().get(Calendar.YEAR)) return
                year++
                findViewById<TextView>(R.id.tvTime).apply {
                    text = "$year"
                }
                notifyData()
            }
            R.id.btnLast -> {
                year--
                findViewById<TextView>(R.id.tvTime).apply {
                    text = "$year"
                }
                notifyData()
            }
        }
    }

    override fun setViewData(result: List<WisdomBeamMonthlyPlanSummary>) {
        adapter.setNewData(convertList(result))
    }

    private fun convertList(list: List<WisdomBeamMonthlyPlanSummary>): List<MonthE> {
        val instance = Calendar.getInstance()
        // Cells run up to the current month in the current year and through December in earlier
        // years; for example, in May Calendar.MONTH is 4, which gives 5 cells.
        val monthIndex: Int = if (year == instance.get(Calendar.YEAR)) {
            instance.get(Calendar.MONTH)
        } else {
            11
        }

        val cacheList = mutableListOf<MonthE>()
        if (list.isEmpty()) {
            for (i in 0..monthIndex) {
                cacheList.add(MonthE())
            }
        } else {
            // Takes the first monthIndex + 1 summaries in order, so entry 0 is treated as January;
            // a states value of 1 marks the cell as true.
            for (monthBeam in list.toMutableList().subList(0, monthIndex + 1)) {
                val bool = monthBeam.states == 1
                cacheList.add(MonthE(bool))
            }
        }


        return cacheList
    }

    private fun notifyData() {
        mPresenter?.queryWisdomBeamMonthlyPlanSummary("$year")
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clears the selection on every other cell so only the tapped one is marked.
        this.adapter.data.forEachIndexed { index, any ->
            any as MonthE
            any.selected = index == position
        }

        month = position + 1


        this.adapter.notifyDataSetChanged()

        // Example: position 1 gives month 2, and day 0 of Calendar month index 2 rolls back to the
        // last day of February, 28 or 29 in a leap year, at 00:00:00.
        val instance = Calendar.getInstance()
        // Day 0 of the following month gives the last day of the chosen month
        instance.set(year, month, 0, 0, 0, 0)
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("time", instance.timeInMillis)
        })
        killMyself()
    }
}
