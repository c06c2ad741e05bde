/*
 * Shows a paged list of daily inspections filtered by organisation, state and date range, with
 * controls to change the filters and to add entries. The filter values live in fields, and every
 * change calls listView.forceRefresh to reload the list. onRefresh resets the page to 0, and
 * loadListData sends all filters and the page to the presenter. The presenter answers through
 * updateData, which stores the page count, or through loadListError. Opening details and adding
 * entries both run behind a permission check, and an update_inspection_list event reloads the
 * list.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.StatementUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerDailyInspectionComponent
import com.zenvevel.safe.di.module.DailyInspectionModule
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.mvp.contract.DailyInspectionContract
import com.zenvevel.safe.mvp.presenter.DailyInspectionPresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterInspection
import com.zenvevel.safe.request.RInspection
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.safe_activity_daily_inspection.*

import org.simple.eventbus.Subscriber

class DailyInspectionActivity : IBaseActivity<DailyInspectionPresenter>(), DailyInspectionContract.View, RefreshRecyclerView.OnItemClickCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnRefreshCallBack {

    /**
     * Read lazily from stored data on first use; initData copies it into organId as the starting
     * organisation filter.
     */
    private val organIdDefault by lazy { DataHelper.getIntergerSF(baseContext, "permission_node_id") }
    /**
     * Empty until a date range is picked in onActivityResult; endTime also stays empty when both
     * picked dates are equal.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * Starts at 0 until a state is picked, then is set from the chosen label through
     * StatementUtil.
     */
    private var stateId = 0
    private var organId: Int = 0

    /**
     * Returning true opts this screen into event bus handling, which updateList needs in order to
     * receive its events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    @Inject
    lateinit var adapterInspection: AdapterInspection

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerDailyInspectionComponent
            .builder()
            .appComponent(appComponent)
            .dailyInspectionModule(DailyInspectionModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_daily_inspection

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_daily_inspection)
        organId = organIdDefault
        val manager = LinearLayoutManager(this)
        // Registers this activity as the click, load-more and refresh callback before the first
        // forced reload.
        listView.init(manager, adapterInspection, this, this, false, this)
        listView.forceRefresh()
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.rlSingleChoice -> {
                // The picked organisation replaces the filter, and the list reloads with it.
                SectionUtil.showDialog(this, this) { name, id ->
                    run {
                        tvSingleChoice.text = name
                        organId = id
                        listView.forceRefresh()
                    }
                }
            }
            R.id.rlStateChoice -> {
                DialogUtil.showSinglePickDialog(this, "", resources.getStringArray(R.array.safe_inspection_state).toList(), object : DialogUtil.OnItemSelectedListener {
                    override fun onItemSelected(selStr: String, position: Int) {
                        tvStateChoice.text = selStr
                        // The label is mapped back to its state id, so the request carries an id
                        // rather than text.
                        stateId = StatementUtil.getStateIdInspection(this@DailyInspectionActivity, selStr)
                        listView.forceRefresh()
                    }
                })
            }
            R.id.llRangeDate -> {
                // Request code 2110 is matched in onActivityResult to read the picked range.
                startActivityForResult(Intent(this, DateChooseActivity::class.java), 2110)
            }
            R.id.btnAdd -> {
                // The add screen opens only when the upload permission check passes.
                PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.SafeDailyInspection, PermissionOperateUtil.Action.UPLOAD) {
                    if (it)
                        launchActivity(AddDailyInspectionActivity::class.java)
                }
            }
        }
    }

    /**
     * Pages count from 0, so a refresh always asks for the first page.
     */
    override fun onRefresh() {
        page = 0
        loadListData()
    }

    /**
     * page is advanced before the check, and page and pageCount come from the base class. With
     * pageCount 3, the first two calls load pages 1 and 2. The third call reaches 3 and marks the
     * list as finished.
     */
    override fun onLoadMore() {
        page = page + 1
        if (page < pageCount)
            loadListData()
        else
            listView.setNoMore()
    }

    override fun loadListData() {
        // All current filters go into one request, so the result matches what the screen shows; if
        // the presenter is null, nothing is sent.
        mPresenter?.getData(RInspection(organId, stateId, startTime, endTime, page))
    }

    override fun loadListError() {
        listView.loadFail()
    }

    /**
     * The detail screen opens only with query permission and receives the inspection id of the
     * tapped row.
     */
    override fun onItemClick(position: Int) {
        PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.SafeDailyInspection, PermissionOperateUtil.Action.QUERY) {
            if (it)
                launchActivity(Intent(this, SafeInspectionDetailActivity::class.java).apply {
                    putExtra("id", adapterInspection.data[position].daily_inspection_id)
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // Date range picked in DateChooseActivity
                2110 -> {
                    // The result must carry a Pair in the data extra; a null intent or a missing
                    // extra makes this cast throw.
                    val date = data?.getSerializableExtra("data") as Pair<*, *>
                    // A single picked day, where both ends are equal, is sent as a start date with
                    // an empty end date; otherwise both ends are sent.
                    if (date.first == date.second) {
                        startTime = date.first.toString()
                        endTime = ""
                        tvStartDate.text = startTime
                        tvEndDate.text = endTime
                    } else {
                        startTime = date.first.toString()
                        endTime = date.second.toString()
                        tvStartDate.text = startTime
                        tvEndDate.text = endTime
                    }
                }
            }
            // Any successful result reloads the list, whatever request code it came with.
            listView.forceRefresh()
        }
    }

    override fun updateData(data: NetListExt<DailyInspectionE>) {
        // Stored before the rows are shown, so onLoadMore can stop at the last page.
        pageCount = data.total_pages
        listView.notifyData(data.result)
    }

    @Subscriber(tag = "update_inspection_list")
    private fun updateList(type: Any?) {
        listView.forceRefresh()
    }
}
