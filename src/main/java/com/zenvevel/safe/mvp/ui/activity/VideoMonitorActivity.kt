/*
 * Shows a paged, refreshable list of video monitoring cameras, filtered by an organization id and
 * a project-type location string. Setup reads the saved organization id, asks the presenter for a
 * token and a violation count, and forces the first list refresh. Each filter change updates orgId
 * or camera_location and then forces another refresh, so queryVideo always sends the current
 * filters. The presenter answers through updateData, updateCount, updateTop and updateOrg. Tapping
 * an item opens playback, and the pin button moves that item to the front of the list.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerVideoMonitorComponent
import com.zenvevel.safe.di.module.VideoMonitorModule
import com.zenvevel.safe.entity.MonitorE
import com.zenvevel.safe.mvp.contract.VideoMonitorContract
import com.zenvevel.safe.mvp.presenter.VideoMonitorPresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterVideo
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.safe_activity_video_monitor.*

import javax.inject.Inject

class VideoMonitorActivity : IBaseActivity<VideoMonitorPresenter>(),
    VideoMonitorContract.View,
    RefreshRecyclerView.OnRefreshCallBack,
    RefreshRecyclerView.OnLoadMoreCallBack,
    RefreshRecyclerView.OnItemChildClickCallBack,
    DialogUtil.OnItemSelectedListener {

    @Inject
    lateinit var adapterVideo: AdapterVideo

    /**
     * Organization filter sent with every list query; it starts as the saved permission node id
     * and is replaced by whichever section or org the user picks.
     */
    private var orgId = 0
    /**
     * Location filter for queries; an empty string means no project-type filter.
     */
    private var camera_location = ""

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerVideoMonitorComponent.builder().appComponent(appComponent).videoMonitorModule(VideoMonitorModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_video_monitor

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_video_monitor)
        // Must run before forceRefresh and getViolateCount below, since both use orgId.
        orgId = DataHelper.getIntergerSF(baseContext, "permission_node_id")
        mPresenter?.queryToken()
        val lm = LinearLayoutManager(this)
        listView.init(lm, adapterVideo, this, this, onItemChildClickCallBack = this)
        listView.forceRefresh()
        mPresenter?.getViolateCount(orgId)
    }

    // Click handler referenced from the layout
    fun btnClick(view: View) {
        when (view.id) {
            R.id.llCapture -> {
                PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.SafeSmartCapture, PermissionOperateUtil.Action.QUERY) {
                    if (it) {
                        val intent = Intent(this, CaptureActivity::class.java)
                        intent.putExtra("organId", orgId)
                        startActivity(intent)
                    }
                }

            }
            // Picking the fixed label checked here also clears the type filter and resets its
            // text, but orgId still takes the picked id in every case.
            R.id.rlSection -> SectionUtil.showDialog(this, this) { name, id ->
                if (name == "全部标段") {
                    camera_location = ""
                    tvType.text = "全部"
                }
                orgId = id
                tvSection.text = name
                listView.forceRefresh()
            }
            R.id.btnType -> DialogUtil.showSinglePickDialog(this, "请选择工程名称", listOf("全部", "泵站工程", "附属用房", "室外工程")) { selStr, position ->
                tvType.text = selStr
                // Position 0 is the first option in the list, so it maps to an empty filter
                // instead of its own text.
                camera_location = if (position == 0) "" else selStr
                listView.forceRefresh()
            }
        }
    }

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // The page is raised before the check. For example, with pageCount 3 and page 2, page
        // becomes 3, which is not below 3, so setNoMore is called and no query is sent.
        page = page + 1
        if (page < pageCount) loadListData()
        else listView.setNoMore()
    }

    override fun loadListData() {
        mPresenter?.queryVideo(page, orgId, camera_location)
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun onItemChildClick(position: Int, clickId: Int) {
        val entity = adapterVideo.data[position]
        when (clickId) {
            R.id.itemContent -> {
                val intent = Intent(this, MonitorPlayActivity::class.java)
                // A camera needs both a serial and a channel to play, so if either is null or
                // blank only a toast is shown.
                if (entity.camera_dev_serial.isNullOrBlank() || entity.camera_channel.isNullOrBlank())
                    ToastUtil.show(baseContext, getString(R.string.safe_monitor_err))
                else  intent.run {
                    putExtra("deviceSerial", entity.camera_dev_serial)
                    putExtra("channel", entity.camera_channel)
                    putExtra("control", entity.camera_control)
                    startActivity(this)
                }
            }
            R.id.btnTop -> {
                // An item already at position 0 is at the top, so no request is sent.
                if (position == 0) return
                mPresenter?.top(position, adapterVideo.data[position].video_id)
            }
        }

    }

    /**
     * Called after the presenter finishes the top request; it moves the entry from position to
     * index 0 and refreshes the whole adapter.
     */
    override fun updateTop(position: Int) {
        val entity = adapterVideo.data[position]
        adapterVideo.data.removeAt(position)
        adapterVideo.data.add(0, entity)
        adapterVideo.notifyDataSetChanged()
    }

    override fun updateData(data: NetListExt<MonitorE>) {
        // Stores the total page count from the response, which onLoadMore compares against to stop
        // paging.
        pageCount = data.total_pages
        listView.notifyData(data.result)
    }

    override fun updateOrg(org: ArrayList<String>) {
        DialogUtil.showSinglePickDialog(this, getString(R.string.safe_monitor_org), org, this)
    }

    override fun updateCount(count: Int) {
        tvCount.text = count.toString()
    }

    override fun onItemSelected(selStr: String, position: Int) {
        // Falls back to org id 0 and an empty label when the presenter or the org at that position
        // is null.
        orgId = mPresenter?.getOrg(position)?.organ_id ?: 0
        tvSection.text = mPresenter?.getOrgStr(position) ?: ""
        listView.forceRefresh()
    }
}
