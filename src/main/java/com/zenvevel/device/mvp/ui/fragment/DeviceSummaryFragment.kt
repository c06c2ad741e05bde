/*
 * Shows a paged, refreshable list of device summaries, filtered by organization and device type.
 * Every filter change (the organization dialog, the type picker or an event-bus message) ends in
 * onLazyLoad. onLazyLoad forces a list refresh, and the refresh resets page to 0 and asks the
 * presenter for data. The presenter answers through setDataList or loadListError. onLoadMore and
 * setDataList share page and pageCount, so paging follows the last response received.
 */
package com.zenvevel.device.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerDeviceSummaryComponent
import com.zenvevel.device.di.module.DeviceSummaryModule
import com.zenvevel.device.entity.DeviceEvent
import com.zenvevel.device.entity.SummaryE
import com.zenvevel.device.mvp.contract.DeviceSummaryContract
import com.zenvevel.device.mvp.presenter.DeviceSummaryPresenter
import com.zenvevel.device.mvp.ui.adapter.AdapterSummary
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.device_fragment_device_summary.*
import org.simple.eventbus.Subscriber

class DeviceSummaryFragment : IBaseFragment<DeviceSummaryPresenter>(), DeviceSummaryContract.View, View.OnClickListener,
    RefreshRecyclerView.OnRefreshCallBack,
    RefreshRecyclerView.OnLoadMoreCallBack {
    /**
     * Filled by setupFragmentComponent, which must run before initData hands it to the list.
     */
    @Inject
    lateinit var adapterSummary: AdapterSummary

    companion object {
        fun newInstance(): DeviceSummaryFragment {
            return DeviceSummaryFragment()
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerDeviceSummaryComponent
            .builder()
            .appComponent(appComponent)
            .deviceSummaryModule(DeviceSummaryModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int {
        return R.layout.device_fragment_device_summary
    }

    override fun initData(savedInstanceState: Bundle?) {
        // This first access triggers the lazy read of the stored organization id.
        organId = organIdDefault
        typeList = resources.getStringArray(R.array.device_type).toList()
        // This fragment is passed twice, once as the refresh callback and once as the load-more
        // callback.
        listView.init(LinearLayoutManager(activity), adapterSummary, this, this, false)

        rlOrgan.setOnClickListener(this)
        rlType.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rlOrgan -> {
                // The callback changes both the label and the organId filter, then reloads from
                // page 0.
                SectionUtil.showDialog(context!!, this) { name, organId ->
                    tvOrgan.text = name
                    this.organId = organId
                    onLazyLoad()
                }
            }
            R.id.rlType ->{
                showSingPickerDialog()
            }
        }
    }

    override fun onLazyLoad() {
        listView.forceRefresh()
    }

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    /**
     * Pages are zero-based: with pageCount 3 and page 2, page becomes 3, 3 >= 3 marks the list as
     * exhausted, and no request is sent.
     */
    override fun onLoadMore() {
        page++
        if (page >= pageCount) {
            listView.setNoMore()
        } else {
            loadListData()
        }
    }

    override fun setDataList(listExt: NetListExt<SummaryE>) {
        // Each response overwrites pageCount, so onLoadMore checks against the latest total.
        pageCount = listExt.total_pages
        listView.notifyData(listExt.result)
    }

    override fun loadListData() {
        mPresenter?.queryEquipmentDeviceSummary(organId,mType, page)
    }

    override fun loadListError() {
        listView.loadFail()
    }

    /**
     * Holds the picker's row index into typeList, sent as is to the presenter; 0 selects the first
     * entry.
     */
    private var mType = 0
    private fun showSingPickerDialog() {
        DialogUtil.showSinglePickDialog(activity!!, getString(R.string.device_select_type),typeList,object : DialogUtil.OnItemSelectedListener {
            override fun onItemSelected(selStr: String, position: Int) {
                tvType.text = selStr
                mType = position
                onLazyLoad()
            }
        })
    }
    /**
     * Read once, when the fragment first sets up its view, as the starting organization filter.
     */
    private val organIdDefault by lazy { DataHelper.getIntergerSF(context, "permission_node_id") }
    private var organId = 0
    private var typeList: List<String> = emptyList()

    /**
     * The event supplies both the label and the id, replacing the organization filter and
     * reloading.
     */
    @Subscriber(tag = "refresh_device_summary")
    private fun refreshList(event: DeviceEvent) {
        run {
            tvOrgan.text = event.organ
            organId = event.organ_id
            onLazyLoad()
        }
    }
    /**
     * The payload is ignored; the list reloads with the current filters.
     */
    @Subscriber(tag = "update_special_device")
    private fun updateList(type: Int) {
        onLazyLoad()
    }

    @Subscriber(tag = "update_common_device")
    private fun updateList2(type: Int) {
        onLazyLoad()
    }
    /**
     * Returning true lets the subscriber methods above receive events.
     */
    override fun useEventBus(): Boolean {
        return true
    }


}
