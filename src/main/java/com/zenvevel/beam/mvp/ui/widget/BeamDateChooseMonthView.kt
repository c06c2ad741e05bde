/*
 * Lists recent months in a vertical RecyclerView and reports the chosen year and month to a
 * callback. onFinishInflate wires up the adapter and fills the list from the current time. The
 * view keeps its own choosePos next to the adapter's choose position: notice reads the former,
 * while getSelectedPosition and getSelectTime read the latter.
 */
package com.zenvevel.beam.mvp.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvevel.common.widget.datechooseview.DateBean
import com.zenvevel.common.widget.datechooseview.MonthChooseAdapter

import java.util.Calendar

class BeamDateChooseMonthView(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet) {
    private var choosePos = 0
    private val adapter = MonthChooseAdapter()
    private var minDate = -1L
    private var maxDate = -1L
    var callback: OnChooseCallback? = null

    init {
        val c = Calendar.getInstance()
        maxDate = c.timeInMillis
        c.set(2019, 0, 1)
        minDate = c.timeInMillis
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        layoutManager = LinearLayoutManager(context)
        setHasFixedSize(true)
        setAdapter(adapter)
        // A tap on the row that is already chosen is ignored, so the callback fires only when the
        // selection actually changes.
        adapter.setOnItemClickListener { _, _, position ->
            if (position != adapter.getChoosePosition()) {
                choosePos = position
                adapter.chooseDate(position)
                val dateBean = adapter.data[position]
                callback?.onChoose(dateBean.year, dateBean.month)
            }
        }
        setNewData()
    }

    /**
     * Both calendars are moved to day 1 so the month steps compare evenly. e is six months before
     * the start, so the loop yields seven entries, newest first: a start in month M gives M, M-1,
     * down to M-6. Months are stored one-based.
     */
    fun setNewData(startTime: Long = System.currentTimeMillis()) {
        val list = mutableListOf<DateBean>()
        val c = Calendar.getInstance()
        val e = Calendar.getInstance()
        c.timeInMillis = startTime
        e.timeInMillis = startTime
        c.set(Calendar.DAY_OF_MONTH, 1)
        e.set(Calendar.DAY_OF_MONTH, 1)
        e.add(Calendar.MONTH, -6)
        while (c >= e) {
            list.add(
                DateBean(
                    c[Calendar.YEAR],
                    c[Calendar.MONTH] + 1
                )
            )
            c.add(Calendar.MONTH, -1)
        }
        // The list always holds seven entries, so index 0 exists and becomes the default
        // selection.
        list[0].check = true
        choosePos = 0
        adapter.setNewData(list)
    }

    /**
     * Sends the current selection again without changing it, using the view's own choosePos.
     */
    fun notice() {
        callback?.let {
            val dateBean = adapter.data[choosePos]
            it.onChoose(dateBean.year, dateBean.month)
        }
    }

    fun getSelectedPosition(): Int = adapter.getChoosePosition()

    fun getSelectTime(): Long {
        return adapter.data[adapter.getChoosePosition()].timeInSecond
    }

    /**
     * Unlike a tap, this fires the callback even when the position is already chosen.
     */
    fun choosePosition(position: Int) {
        choosePos = position
        adapter.chooseDate(position)
        val dateBean = adapter.data[position]
        callback?.onChoose(dateBean.year, dateBean.month)
    }

    interface OnChooseCallback {
        fun onChoose(year: Int, month: Int)
    }
}
