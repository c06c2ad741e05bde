package com.zenvevel.log.mvp.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvevel.common.widget.datechooseview.DateBean
import com.zenvevel.common.widget.datechooseview.MonthChooseAdapter

import java.util.Calendar

/**
 * Month chooser of the plan list: the start month and the six months before it, newest first.
 * selectTime is the chosen month's first day, in seconds.
 */
class LogDateChooseMonthView(context: Context, attributeSet: AttributeSet?) : RecyclerView(context, attributeSet) {

    private val adapter = MonthChooseAdapter()
    private var callback: OnChooseCallback? = null

    val selectTime: Long
        get() = adapter.data[adapter.getChoosePosition()].timeInSecond

    init {
        layoutManager = LinearLayoutManager(context)
        setAdapter(adapter)
        // Tapping the month already chosen changes nothing.
        adapter.setOnItemClickListener { _, _, position ->
            if (position != adapter.getChoosePosition()) choosePosition(position)
        }
        setNewData()
    }

    fun setCallback(callback: OnChooseCallback?) {
        this.callback = callback
    }

    /**
     * Shows the month of startTime (milliseconds) and the six months before it; the start month
     * is chosen, without a report.
     */
    fun setNewData(startTime: Long = System.currentTimeMillis()) {
        val list = mutableListOf<DateBean>()
        val c = Calendar.getInstance()
        c.timeInMillis = startTime
        for (i in 0 until 7) {
            list.add(DateBean(c[Calendar.YEAR], c[Calendar.MONTH] + 1))
            c.set(Calendar.DAY_OF_MONTH, 1)
            c.add(Calendar.MONTH, -1)
        }
        list[0].check = true
        adapter.setNewData(list)
    }

    /**
     * Chooses the month at position (0 is the start month) and reports it.
     */
    fun choosePosition(position: Int) {
        val bean = adapter.data.getOrNull(position) ?: return
        adapter.chooseDate(position)
        callback?.onChoose(bean.year, bean.month)
    }

    interface OnChooseCallback {
        fun onChoose(year: Int, month: Int)
    }
}
