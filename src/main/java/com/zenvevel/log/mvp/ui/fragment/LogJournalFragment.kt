/*
 * Shows either monthly plans or daily progress records in a paged, refreshable list, filtered by a
 * date picked in a month or day selector. The `type` field decides in initData which selector,
 * calendar button and adapter are set up, and every later branch reads it again. Date changes and
 * results from the edit or calendar screens call forceRefresh on the list, and onRefresh resets
 * paging and reloads through the presenter. The presenter answers through setMonthListData,
 * setDayListData or loadListError, and onLoadMore advances page until it reaches pageCount.
 */
package com.zenvevel.log.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.PermissionOperateUtil.Action
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.datechooseview.DateChooseDayView
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerLogJournalComponent
import com.zenvevel.log.di.module.LogJournalModule
import com.zenvevel.log.entity.ProgressRateRateDailyProgress
import com.zenvevel.log.entity.ProgressRateRateMonthPlan
import com.zenvevel.log.mvp.contract.LogJournalContract
import com.zenvevel.log.mvp.presenter.LogJournalPresenter
import com.zenvevel.log.mvp.ui.activity.LogDayActivity
import com.zenvevel.log.mvp.ui.activity.LogDayCalendarActivity
import com.zenvevel.log.mvp.ui.activity.LogMonthActivity
import com.zenvevel.log.mvp.ui.activity.LogMonthCalendarActivity
import com.zenvevel.log.mvp.ui.adapter.LogDayAdapter
import com.zenvevel.log.mvp.ui.adapter.LogMonthAdapter
import com.zenvevel.log.mvp.ui.widget.LogDateChooseMonthView
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.log_fragment_journal.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LogJournalFragment : IBaseFragment<LogJournalPresenter>(), LogJournalContract.View, DateChooseDayView.OnDateChooseCallback, LogDateChooseMonthView.OnChooseCallback, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnItemChildClickCallBack, RefreshRecyclerView.OnLoadMoreCallBack, DateChooseDayView.OnCalendarBtnCallback {
    // 2: monthly plan list, otherwise daily progress list
    var type = 2
    /**
     * Builds mPresenter through the generated Dagger component, passing this fragment to
     * LogJournalModule as the contract view the presenter reports back to.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerLogJournalComponent.builder()
                .appComponent(appComponent)
                .logJournalModule(LogJournalModule(this))
                .build()
                .inject(this)
    }

    override fun initView(): Int {
        return R.layout.log_fragment_journal
    }

    /**
     * Set type before this runs: the adapter is chosen only here, and later casts of the adapter's
     * items assume it still matches type.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (type == 2) {
            viewMonthDate.visibility = View.VISIBLE
            calendarBtn.visibility = View.VISIBLE
            viewDayDate.visibility = View.GONE
            viewMonthDate.setCallback(this)
            initListView(LogMonthAdapter())
        } else {
            viewMonthDate.visibility = View.GONE
            calendarBtn.visibility = View.GONE
            viewDayDate.visibility = View.VISIBLE
            // Only the day selector gets a calendar-button callback; in month mode the separate
            // calendarBtn opens the month calendar instead.
            viewDayDate.setCalendarBtnCallback(this)
            viewDayDate.setCallback(this)
            initListView(LogDayAdapter())
        }

        // Chosen once here and captured by the click lambda, so it follows the type in force when
        // initData ran.
        val eng = if (type == 2) ModuleParentEng.ProgressRateRateMonthPlan
        else ModuleParentEng.ProgressRateRateDailyProgress
        addImg.setOnClickListener {
            // The create screen opens only if the permission callback reports true for UPLOAD. It
            // gets the selected time but no "data" extra, unlike the edit path in
            // onItemChildClick.
            PermissionOperateUtil.queryPermission(activity!!, eng, Action.UPLOAD) { b ->
                if (b) {
                    var intent: Intent
                    if (type == 2) {
                        intent = Intent(context, LogMonthActivity::class.java)
                        intent.putExtra("time", viewMonthDate.selectTime)
                        // Request code 10000 is shared with the edit flow; onActivityResult
                        // refreshes the list for either when the result is OK.
                        startActivityForResult(intent, 10000)
                    } else {
                        intent = Intent(context, LogDayActivity::class.java)
                        intent.putExtra("time", viewDayDate.selectTime)
                        startActivityForResult(intent, 10000)
                    }
                }
            }
        }
        calendarBtn.setOnClickListener {
            val data = Intent(activity, LogMonthCalendarActivity::class.java)
            // Request code 1001 marks a month-calendar result, which onActivityResult uses to move
            // the month selector.
            startActivityForResult(data, 1001)
        }
    }

    private fun <T> initListView(adapter: BaseAdapter<T>) {
        // This fragment is passed as the refresh, load-more and item-child-click callback.
        myRecycler.init(LinearLayoutManager(context), adapter, this, this, isDivider = false, onItemChildClickCallBack = this)
    }

    /**
     * The first request waits for the lazy-load hook rather than initData.
     */
    override fun onLazyLoad() {
        loadListData()
    }

    override fun onDateChoose(year: Int, month: Int, day: Int) {
        myRecycler.forceRefresh()
    }

    override fun onChoose(year: Int, month: Int) {
        myRecycler.forceRefresh()
    }

    override fun loadListData() {
        if (type == 2) {
            // The month query sends the selected time as a four-digit year and two-digit month,
            // while the day query below adds the two-digit day.
            mPresenter?.queryProgressRateRateMonthPlan(TimeUtil.longToStr(viewMonthDate.selectTime, SimpleDateFormat("yyyy-MM", Locale.CHINA)), page)
        } else {
            mPresenter?.queryProgressRateRateDailyProgress(TimeUtil.longToStr(viewDayDate.selectTime, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)), page)
        }
    }

    override fun setDayListData(listExt: NetListExt<ProgressRateRateDailyProgress>) {
        // Stored so onLoadMore can tell when the last page has been reached.
        pageCount = listExt.total_pages
        myRecycler.notifyData(listExt.result)
    }

    override fun setMonthListData(netListExt: NetListExt<ProgressRateRateMonthPlan>) {
        pageCount = netListExt.total_pages
        myRecycler.notifyData(netListExt.result)
    }

    override fun loadListError() {
        myRecycler.loadFail()
    }

    override fun onRefresh() {
        // Paging is zero-based, so a refresh always asks for the first page again.
        page = 0
        loadListData()
    }

    override fun onItemChildClick(position: Int, clickId: Int) {

        val eng = if (type == 2) ModuleParentEng.ProgressRateRateMonthPlan
        else ModuleParentEng.ProgressRateRateDailyProgress
        // The item at position is cast to the entity of the current type; this only holds while
        // the adapter set in initData matches type.
        PermissionOperateUtil.queryPermission(activity!!, eng, Action.UPDATE) { b ->
            if (b) {
                val intent = Intent()
                if (type == 2) {
                    intent.putExtra("time", viewMonthDate.selectTime)
                    intent.putExtra("data", myRecycler.adappter!!.data[position] as ProgressRateRateMonthPlan)
                    intent.setClass(context!!, LogMonthActivity::class.java)
                    startActivityForResult(intent, 10000)
                } else {
                    intent.putExtra("time", viewDayDate.selectTime)
                    intent.putExtra("data", myRecycler.adappter!!.data[position] as ProgressRateRateDailyProgress)
                    intent.setClass(context!!, LogDayActivity::class.java)
                    startActivityForResult(intent, 10000)
                }
            }
        }
    }

    override fun onLoadMore() {
        // With pageCount 3, pages 0, 1 and 2 load; the next call makes page 3 and only marks the
        // list as ended. With pageCount 0, the first call makes page 1 and ends at once.
        page++
        if (page >= pageCount) {
            myRecycler.setNoMore()
        } else {
            loadListData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Covers both the create and the edit screen, which share this request code.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            myRecycler.forceRefresh()
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            // When the calendar returns no time extra, the current time is used instead.
            val timeL = data!!.getLongExtra("time", System.currentTimeMillis())
            if (type == 2) {

            } else {
                // In day mode, the strip is rebuilt around the returned time and its first
                // position is selected; in month mode this result is ignored.
                viewDayDate.setNewData(timeL)
                viewDayDate.choosePosition(0)
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            val timeL = data!!.getLongExtra("time", System.currentTimeMillis())
            // This test is written against type 1, so every type other than 1 updates the month
            // selector.
            if (type == 1) {

            } else {
                val instance = Calendar.getInstance()
                instance.timeInMillis = timeL
                viewMonthDate.setNewData(timeL)
                viewMonthDate.choosePosition(0)
            }
        }
    }

    /**
     * The day selector's calendar button opens the day calendar with request code 1000.
     */
    override fun onCalendarBtnCallback() {
        val data = Intent(activity, LogDayCalendarActivity::class.java)
        startActivityForResult(data, 1000)
    }

    companion object {
        /**
         * Leaves type at its default of 2 unless a caller changes it before initData runs.
         */
        fun newInstance(): LogJournalFragment = LogJournalFragment()
    }
}
