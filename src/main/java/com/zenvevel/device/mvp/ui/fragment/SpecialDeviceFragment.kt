/*
 * Every filter change takes one path: a picker sets its label and field (organId, state,
 * startTime, endTime), then onLazyLoad makes the list refresh, whose callback restarts at page 0
 * and calls loadListData with all four filters. Load-more advances page until it reaches the
 * pageCount from the last response; page and pageCount come from the base class.
 * update_special_device reloads with the current filters, while refresh_special_device also swaps
 * the section. The layout is shared with the common list; the state list, target screens and event
 * tags differ.
 */
package com.zenvevel.device.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerSpecialDeviceComponent
import com.zenvevel.device.di.module.SpecialDeviceModule
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceEvent
import com.zenvevel.device.mvp.contract.SpecialDeviceContract
import com.zenvevel.device.mvp.presenter.SpecialDevicePresenter
import com.zenvevel.device.mvp.ui.activity.SpecialDeviceAddActivity
import com.zenvevel.device.mvp.ui.activity.SpecialDeviceDetailActivity
import com.zenvevel.device.mvp.ui.adapter.AdapterSpecial
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.device_fragment_device.*
import org.simple.eventbus.Subscriber
import javax.inject.Inject

/**
 * 特种设备: a page of devices under the chosen section, in the chosen state and arrived in the
 * chosen dates; a row opens the device, its edit button edits it, "+" registers one.
 */
class SpecialDeviceFragment : IBaseFragment<SpecialDevicePresenter>(), SpecialDeviceContract.View, View.OnClickListener,
        RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemChildClickCallBack {
    @Inject
    lateinit var adapter: AdapterSpecial

    /**
     * Evaluated once, on first access in initData, from the permission_node_id preference.
     */
    private val organIdDefault by lazy { DataHelper.getIntergerSF(context, "permission_node_id") }
    /**
     * 0 until initData copies the default in; the section dialog and refresh_special_device
     * overwrite it.
     */
    private var organId = 0
    /**
     * Position chosen in device_special_state, which is not the common list's array, passed to the
     * presenter unchanged.
     */
    private var state = 0
    /**
     * Empty means no bound; endTime is also empty when a single day is chosen.
     */
    private var startTime = ""
    private var endTime = ""

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerSpecialDeviceComponent.builder().appComponent(appComponent).specialDeviceModule(SpecialDeviceModule(this)).build().inject(this)
    }

    override fun initView(): Int = R.layout.device_fragment_device

    override fun initData(savedInstanceState: Bundle?) {
        organId = organIdDefault
        // The fragment is its own refresh and load-more callback; child clicks are routed to
        // onItemChildClick.
        listView.init(LinearLayoutManager(activity), adapter, this, this, false, onItemChildClickCallBack = this)
        listOf(rlOrgan, rlState, rlDate, ivAdd).forEach { it.setOnClickListener(this) }
    }

    override fun onLazyLoad() {
        listView.forceRefresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlOrgan -> SectionUtil.showDialog(context!!, this) { organ, id ->
                tvOrgan.text = organ
                // A new section reloads from the first page.
                organId = id
                onLazyLoad()
            }
            R.id.rlState -> DialogUtil.showSinglePickDialog(activity!!, getString(R.string.device_select_state),
                    resources.getStringArray(R.array.device_special_state).toList()) { selStr, position ->
                tvState.text = selStr
                state = position
                onLazyLoad()
            }
            // 2110 must match the check in onActivityResult.
            R.id.rlDate -> startActivityForResult(Intent(activity, DateChooseActivity::class.java), 2110)
            // Registering needs UPLOAD permission and sends functionType 1 with no device.
            R.id.ivAdd -> PermissionOperateUtil.queryPermission(activity!!, PermissionOperateUtil.ModuleParentEng.EquipmentDevice,
                    PermissionOperateUtil.Action.UPLOAD) { has ->
                if (has) launchActivity(Intent(activity, SpecialDeviceAddActivity::class.java).putExtra("functionType", 1))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 2110) {
            val range = data?.getSerializableExtra("data") as Pair<*, *>
            startTime = range.first.toString()
            // A one-day range (x, x) leaves endTime empty and the label shows just "x"; a range
            // (x, y) shows "x ~ y".
            endTime = if (range.first == range.second) "" else range.second.toString()
            tvDate.text = if (endTime.isEmpty()) startTime else "$startTime ~ $endTime"
            onLazyLoad()
        }
    }

    override fun onRefresh() {
        // Reset first so the request asks for page 0.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        page += 1
        // page grows before the check: with pageCount 2, one load-more fetches page 1 and the next
        // sees 2 and marks the end.
        if (page < pageCount) loadListData() else listView.setNoMore()
    }

    override fun loadListData() {
        mPresenter?.queryEquipmentDevice(organId, state, startTime, endTime, page)
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun setListData(listExt: NetListExt<DeviceE>) {
        // Overwritten by each response, so the load-more limit always follows the latest
        // total_pages.
        pageCount = listExt.total_pages
        listView.notifyData(listExt.result)
    }

    override fun onItemChildClick(position: Int, clickId: Int) {
        // position indexes adapter.data directly.
        val device = adapter.data[position]
        when (clickId) {
            // The special detail screen receives the whole DeviceE as deviceInfo rather than an
            // id.
            R.id.rlContent -> launchActivity(Intent(activity, SpecialDeviceDetailActivity::class.java).putExtra("deviceInfo", device))
            // Editing needs UPDATE permission and sends functionType 2 with the device as
            // deviceInfo.
            R.id.rlEdit -> PermissionOperateUtil.queryPermission(activity!!, PermissionOperateUtil.ModuleParentEng.EquipmentDevice,
                    PermissionOperateUtil.Action.UPDATE) { has ->
                if (has) launchActivity(Intent(activity, SpecialDeviceAddActivity::class.java).putExtra("functionType", 2).putExtra("deviceInfo", device))
            }
        }
    }

    /**
     * Reloads with the current filters; the posted Int is not read.
     */
    @Subscriber(tag = "update_special_device")
    private fun updateList(type: Int) {
        onLazyLoad()
    }

    @Subscriber(tag = "refresh_special_device")
    private fun refreshList(event: DeviceEvent) {
        // Only the section is replaced; state and dates carry over into the reload.
        tvOrgan.text = event.organ
        organId = event.organ_id
        onLazyLoad()
    }

    override fun useEventBus(): Boolean = true

    companion object {
        /**
         * No arguments: the starting section comes from preferences and every other filter from
         * the pickers.
         */
        fun newInstance() = SpecialDeviceFragment()
    }
}
