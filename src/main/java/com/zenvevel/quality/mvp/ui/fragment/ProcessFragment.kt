/*
 * Shows a paged list of quality process inspections that can be filtered by organ, date range and
 * inspection status. The filters live in fields that are set from click dialogs, activity results
 * and event-bus events, and each change ends in onLazyLoad to rebuild the list. Loading goes
 * through loadListData to the presenter, which answers through setListData or loadListError.
 * Adding an inspection needs the module's upload permission and then location permission. Opening
 * a detail needs the module's query permission.
 */
package com.zenvevel.quality.mvp.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.AppLog
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.permission.PermissionUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerProcessComponent
import com.zenvevel.quality.di.module.ProcessModule
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.entity.ProcessE
import com.zenvevel.quality.entity.QualityEvent
import com.zenvevel.quality.mvp.contract.ProcessContract
import com.zenvevel.quality.mvp.presenter.ProcessPresenter
import com.zenvevel.quality.mvp.ui.activity.ProcessAddActivity
import com.zenvevel.quality.mvp.ui.activity.ProcessDetailActivity
import com.zenvevel.quality.mvp.ui.adapter.AdapterProcess
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.quality_fragment_rectification.*

import org.simple.eventbus.Subscriber

class ProcessFragment : IBaseFragment<ProcessPresenter>()
    , ProcessContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack
    , RefreshRecyclerView.OnItemClickCallBack, View.OnClickListener {


    // Injected by the Dagger component built in setupFragmentComponent, so it must not be read
    // before that runs.
    @Inject
    lateinit var adapter: AdapterProcess

    // Holds the index picked in the status dialog, so 0 means the first entry of
    // quality_process_type. It is sent as the last query argument.
    private var state = 0          //状态
    // Read lazily because it needs a context. It is the organ id used at start and whenever "all"
    // (dialog position 0) is picked.
    private val organIdDefault by lazy { DataHelper.getIntergerSF(context, "permission_node_id") }
    // Both dates stay empty until a range is chosen.
    private var startTime = ""
    private var endTime = ""
    private var organId = 0  //工序部位Id

    private var typeList = listOf<String>() //巡检状态集合
    private var organList = listOf<OrganE>()//工序部位名称
    // Holds "all" followed by the organ names, so dialog positions are one ahead of organList
    // indexes.
    private val organStrList: ArrayList<String> = arrayListOf()//工序部位名称集合


    companion object {
        fun newInstance(): ProcessFragment {
            return ProcessFragment()
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerProcessComponent.builder().appComponent(appComponent)
            .processModule(ProcessModule(this)).build().inject(this)
    }

    override fun initView(): Int {
        return R.layout.quality_fragment_rectification
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Every initData starts from the stored default organ, not from the last selection.
        organId = organIdDefault

        val typeArrayString = resources.getStringArray(R.array.quality_process_type)
        typeList = typeArrayString.toList()

        // This fragment is registered as the refresh, load-more and item-click callback for the
        // list.
        listView.init(LinearLayoutManager(context), adapter, this, this, false, this)
        rlSection.setOnClickListener(this)
        llRangeDate.setOnClickListener(this)//时间段选择
        btnAdd.setOnClickListener(this)//添加质量巡检
        rlStatus.setOnClickListener(this)//巡检状态
    }

    override fun onClick(v: View?) {   //巡检状态筛选，更新质量巡检
        when (v?.id) {
            R.id.rlSection -> SectionUtil.showDialog(context!!, this) { sect, id ->
                tvSingleChoice.text = sect//选择机构
                organId = id
                onLazyLoad()
            }//单机构

            R.id.llRangeDate ->
                startActivityForResult(Intent(activity, DateChooseActivity::class.java), 3004)
            R.id.btnAdd -> {
                // Location permission is only requested after the module upload permission is
                // confirmed.
                PermissionOperateUtil.queryPermission(activity!!, PermissionOperateUtil.ModuleParentEng.QualityProcessInspection, PermissionOperateUtil.Action.UPLOAD) {
                    if (it) requestPermission()
                }
            }
            R.id.rlStatus -> {
                showSinglePickDialog(getString(R.string.select_type), typeList, "type")//选择巡检状态
            }
        }
    }

    // 申请定位权限，通过后进入新增页面
    private fun requestPermission() {
        // If location is refused, the settings page is opened with code 1112, and a RESULT_OK
        // return asks for the permission again.
        PermissionUtil.requestPermission(this, object : PermissionUtil.PermissionCallBack {
            override fun onGranted() {
                launchActivity(
                    Intent(activity, ProcessAddActivity::class.java).putExtra("type", 1)
                )
            }

            override fun onFail() {
                ToastUtil.show(activity, activity?.getString(R.string.permission_fail_tip))
                PermissionUtil.toSetPage(activity!!, 1112)
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun onItemClick(position: Int) {//质量巡检详情
        // The position indexes the adapter's current data, so it must match what is shown on
        // screen.
        PermissionOperateUtil.queryPermission(activity!!, PermissionOperateUtil.ModuleParentEng.QualityProcessInspection, PermissionOperateUtil.Action.QUERY) {
            if (it) {
                val item = adapter.data[position]
                launchActivity(
                    Intent(activity, ProcessDetailActivity::class.java)
                        .putExtra("id", item.process_inspection_id)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode == Activity.RESULT_OK)
            when (requestCode) {
                1112 -> requestPermission()
                2004 -> {
                    if (data != null) {
                        AppLog.i("requestCode = ${requestCode}")
                        val organs = data.getSerializableExtra("data")
                        if (organs != null) {
                            (organs as ArrayList<OrgEntity>?)?.let {
                                // Only the first selected organ is used, even when the returned
                                // list holds more.
                                val organE = it[0]
                                tvSingleChoice.text = organE.node.organ//选择机构
                                organId = organE.node.organ_id
                                onLazyLoad()
                            }
                        }
                    }
                }
                3004 -> {
                    val dates = data?.getSerializableExtra("data") as Pair<*, *>
                    startTime = "${dates.first}"
                    // If both dates are equal, for example (d, d), the start is kept and the end
                    // is cleared to an empty string.
                    endTime = if (dates.first == dates.second) "" else "${dates.second}"

                    tvStartDate.text = startTime
                    tvEndDate.text = endTime

                    onLazyLoad()
                }
            }
    }

    override fun onLazyLoad() {
        listView.forceRefresh()
    }

    override fun onRefresh() {
        // A refresh always restarts from page 0, so the list reloads from the first page.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // The counter is raised before the check. With pageCount 3 and page 2, page becomes 3 and
        // setNoMore is called without a request.
        page++
        if (page >= pageCount) listView.setNoMore()
        else loadListData()
    }

    override fun setListData(listExt: NetListExt<ProcessE>) {
        // pageCount is overwritten by each response's total_pages, so it follows the most recent
        // reply.
        pageCount = listExt.total_pages
        listView.notifyData(listExt.result)
    }

    override fun setOrganList(list: List<OrganE>) {
        organList = list
        // An empty result only shows a toast, and no dialog opens.
        if (organList.isEmpty()) {
            ToastUtil.show(activity, getString(R.string.default_no_data))
            return
        }
        // The list is rebuilt on every call so names do not pile up across calls.
        if (organStrList.isNotEmpty()) organStrList.clear()
        organStrList.add(getString(R.string.all))
        for (item in organList) {
            organStrList.add(item.organ)
        }
        showSinglePickDialog(getString(R.string.quality_select_section), organStrList, "organ")
    }

    override fun loadListData() {//筛选列表数据
        // The end time is passed before the start time.
        mPresenter?.queryQualityProcessInspection(page, organId, endTime, startTime, state)
    }

    override fun loadListError() {
        listView.loadFail()
    }

    private fun showSinglePickDialog(title: String, list: List<String>, type: String) {
        DialogUtil.showSinglePickDialog(
            activity!!,
            title,
            list,
            object : DialogUtil.OnItemSelectedListener {
                override fun onItemSelected(selStr: String, position: Int) {
                    when (type) {
                        "organ" -> {
                            tvSingleChoice.text = selStr//选择机构
                            // Position 0 restores the default organ, and position 2 maps to
                            // organList[1].
                            organId = if (position == 0) organIdDefault else organList[position - 1].organ_id
                        }
                        "type" -> {
                            state = position
                            tvStatus.text = selStr//巡检状态
                        }
                    }
                    // Both pick types reload the list with the updated filters.
                    onLazyLoad()
                }
            })
    }

    @Subscriber(tag = "update_process_list")
    private fun refreshList(type:Int) {
        onLazyLoad()
    }

    @Subscriber(tag = "update_list_process")
    private fun refreshList1(event: QualityEvent) {
        // Type 1 carries an organ selection, and any other type carries a date range.
        if (event.type == 1) {
            tvSingleChoice.text = event.organ//选择机构
            organId = event.organ_id
        } else {
            startTime = event.startTime
            endTime = event.endTime
            tvStartDate.text = startTime
            tvEndDate.text = endTime
        }
        onLazyLoad()
    }

    override fun useEventBus(): Boolean {
        // Returning true is what lets the two @Subscriber methods receive events.
        return true
    }

}
