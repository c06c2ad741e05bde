/*
 * Shows a paged, filterable list of pre-education records and lets the user add a record or open
 * one in detail. The filters are an organ id and a start/end date range. The organ id can come
 * from SectionUtil's dialog, the single pick dialog, an organization list result or an event, and
 * the range comes from DateChooseActivity. Most filter changes set the state, post the organ id
 * under the "update_organ_id" tag and call onLazyLoad. Refresh and load-more adjust page and call
 * the presenter through getListData, and the presenter answers through setListData or
 * loadListError. Adding and viewing are gated by PermissionOperateUtil, and adding also needs the
 * location permissions.
 */
package com.zenvevel.safe.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.permission.PermissionUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerPreEducationComponent
import com.zenvevel.safe.di.module.PreEducationModule
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.entity.PreEducationE
import com.zenvevel.safe.entity.SafeEvent
import com.zenvevel.safe.mvp.contract.PreEducationContract
import com.zenvevel.safe.mvp.presenter.PreEducationPresenter
import com.zenvevel.safe.mvp.ui.activity.AddPreEducationActivity
import com.zenvevel.safe.mvp.ui.activity.PreEducationDetailActivity
import com.zenvevel.safe.mvp.ui.adapter.AdapterPreEducation
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class PreEducationFragment : IBaseFragment<PreEducationPresenter>(), PreEducationContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack,
    RefreshRecyclerView.OnItemClickCallBack, View.OnClickListener, DialogUtil.OnItemSelectedListener {
    /**
     * Left empty: loading runs through onRefresh and onLoadMore, which call getListData.
     */
    override fun loadListData() {
    }

    /**
     * Filled by the Dagger injection in setupFragmentComponent, which must run before initData
     * reads this field.
     */
    @Inject
    lateinit var adapterPreEducation: AdapterPreEducation

    /**
     * Read once from the "permission_node_id" preference when the fragment is constructed; it is
     * the starting organ filter and the value restored when the "all" entry is picked.
     */
    private val organIdDefault = DataHelper.getIntergerSF(context, "permission_node_id")
    /**
     * An empty startTime or endTime means no bound on that side of the range.
     */
    private var startTime = ""
    private var endTime = ""
    private var organId = organIdDefault
    /**
     * organStrList holds an extra "all" label at index 0, so entry n of organList sits at picker
     * position n + 1.
     */
    private var organList = listOf<OrganE>()
    private var organStrList = arrayListOf<String>()

    /**
     * PreEducationModule receives this fragment as its view, and inject fills adapterPreEducation.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerPreEducationComponent
            .builder()
            .appComponent(appComponent)
            .preEducationModule(PreEducationModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int = R.layout.safe_fragment_list

    override fun initData(savedInstanceState: Bundle?) {
        // Each view!! lookup here and below needs the fragment's view to exist when it runs.
        view!!.findViewById<ImageView>(R.id.btnAdd).visibility = View.VISIBLE
        // This fragment serves as the refresh, load-more and item-click callback for the list.
        view!!.findViewById<RefreshRecyclerView>(R.id.listView)
            .init(LinearLayoutManager(activity), adapterPreEducation, this, this, false, this)
        view!!.findViewById<ImageView>(R.id.btnAdd).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rlSection).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.llRangeDate).setOnClickListener(this)
    }

    /**
     * Every filter change and each OK result funnels through here to reload the list with the
     * current organId and dates.
     */
    override fun onLazyLoad() {
        view!!.findViewById<RefreshRecyclerView>(R.id.listView).forceRefresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Adding needs the UPLOAD right on SafeEducation first; only when that is granted does
            // it ask for the location permissions.
            R.id.btnAdd -> {
                PermissionOperateUtil.queryPermission(
                    requireActivity(),
                    PermissionOperateUtil.ModuleParentEng.SafeEducation,
                    PermissionOperateUtil.Action.UPLOAD
                ) {
                    if (it) {
                        requestPermission()
                    }
                }
            }
            // Request code 1110 is matched in onActivityResult, which reads the picked date pair.
            R.id.llRangeDate -> {
                startActivityForResult(
                    Intent(activity, DateChooseActivity::class.java),
                    1110
                )
            }
            R.id.rlSection -> {
                // The callback sets the label and filter, then posts the new organ id before
                // reloading, the same order as onItemSelected and result 21001.
                SectionUtil.showDialog(requireContext(), this) { name: String, id: Int ->
                    view!!.findViewById<TextView>(R.id.tvSection).text = name
                    organId = id
                    EventBus.getDefault().post(EventBusObject(organId), "update_organ_id")
                    onLazyLoad()
                }
            }
        }
    }

    /**
     * When granted, opens AddPreEducationActivity with code 1111. When denied, it shows a tip and
     * opens the settings page with code 1112, and an OK result from that page calls this method
     * again to re-check.
     */
    private fun requestPermission() {
        PermissionUtil.requestPermission(this, object : PermissionUtil.PermissionCallBack {
            override fun onGranted() {
                startActivityForResult(
                    Intent(activity, AddPreEducationActivity::class.java),
                    1111
                )
            }

            override fun onFail() {
                ToastUtil.show(activity, activity?.getString(R.string.permission_fail_tip))
                PermissionUtil.toSetPage(
                    requireActivity(),
                    1112
                )
            }
        }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
    }

    /**
     * Opening a detail needs the QUERY right on SafeEducationAndInspection; position indexes
     * adapterPreEducation.data directly, so it has to match the rows shown.
     */
    override fun onItemClick(position: Int) {
        PermissionOperateUtil.queryPermission(
            requireActivity(),
            PermissionOperateUtil.ModuleParentEng.SafeEducationAndInspection,
            PermissionOperateUtil.Action.QUERY
        ) {
            if (it) {
                val preEducation = adapterPreEducation.data[position] as PreEducationE
                val i = Intent(activity, PreEducationDetailActivity::class.java)
                i.putExtra("preEducation", preEducation)
                launchActivity(i)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch needs RESULT_OK, so a cancelled picker or settings page leaves the filters
        // and the list unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Returned from the permission settings page
            1112 -> {
                requestPermission()
            }
            // Organ picked from the organization list
            21001 -> {
                if (data != null) {
                    data.getSerializableExtra("data")?.let {
                        // Only the first selected organization is used for the label and the
                        // filter.
                        val list = it as ArrayList<OrgEntity>
                        val item = list[0]
                        view!!.findViewById<TextView>(R.id.tvSection).text = item.node.organ
                        organId = item.node.organ_id
                        EventBus.getDefault().post(EventBusObject(organId), "update_organ_id")
                        onLazyLoad()
                    }
                }
            }
            // Date range picked
            1110 -> {
                val times = data?.getSerializableExtra("data") as Pair<*, *>
                startTime = times.first.toString()
                // When both ends are equal, for example the same day picked twice, endTime stays
                // empty, so the end label is blank and the query has only a start bound.
                endTime = if (times.first == times.second) "" else times.second.toString()
                view!!.findViewById<TextView>(R.id.tvStartDate).text = startTime
                view!!.findViewById<TextView>(R.id.tvEndDate).text = endTime
                onLazyLoad()
            }
            // Pre-education added
            1111 -> {
                onLazyLoad()
            }
        }
    }

    /**
     * Refresh restarts at page 0, so page numbers are zero-based.
     */
    override fun onRefresh() {
        page = 0
        getListData()
    }

    override fun onLoadMore() {
        // With pageCount 3, load-more fetches pages 1 and 2; the next call raises page to 3, which
        // is not below 3, so setNoMore is shown instead of a request.
        page++
        if (page < pageCount) getListData()
        else view!!.findViewById<RefreshRecyclerView>(R.id.listView).setNoMore()
    }

    private fun getListData() {
        // Sends the current organ and date filters together with the page number.
        mPresenter?.querySafeEducation(organId, startTime, endTime, page)
    }

    override fun setListData(listExt: NetListExt<PreEducationE>) {
        // total_pages is kept so onLoadMore knows when to stop requesting.
        pageCount = listExt.total_pages
        view!!.findViewById<RefreshRecyclerView>(R.id.listView).notifyData(listExt.result)
    }

    override fun setOrganList(list: List<OrganE>) {
        // The list is stored before the empty check, so an empty reply still replaces organList
        // while no dialog opens.
        organList = list
        if (list.isEmpty()) {
            ToastUtil.show(activity, getString(R.string.default_no_data))
            return
        }

        // The labels are rebuilt on every call so repeated replies don't duplicate entries, and
        // the "all" label always goes first.
        if (organStrList.isNotEmpty()) {
            organStrList.clear()
        }
        organStrList.add(getString(R.string.all))
        organList.forEach {
            organStrList.add(it.organ)
        }
        showSinglePickDialog()
    }

    override fun loadListError() {
        view!!.findViewById<RefreshRecyclerView>(R.id.listView).loadFail()
    }

    private fun showSinglePickDialog() {
        DialogUtil.showSinglePickDialog(
            requireActivity(),
            getString(R.string.safe_select_organ),
            organStrList,
            this
        )
    }

    override fun onItemSelected(selStr: String, position: Int) {
        view!!.findViewById<TextView>(R.id.tvSection).text = selStr
        // Position 0 is "all" and restores organIdDefault; position n maps to organList[n - 1], so
        // position 2 picks organList[1].
        organId = if (position == 0) organIdDefault else organList[position - 1].organ_id
        EventBus.getDefault().post(EventBusObject(organId), "update_organ_id")
        onLazyLoad()
    }

    /**
     * Handles organ changes posted under "update_list_pre_education"; unlike the local handlers it
     * sets the label and filter without posting "update_organ_id" again.
     */
    @Subscriber(tag = "update_list_pre_education")
    private fun refreshList(event: SafeEvent) {
        view!!.findViewById<TextView>(R.id.tvSection).text = event.organ
        organId = event.organ_id
        onLazyLoad()
    }

    override fun useEventBus(): Boolean = true

    companion object {
        fun newInstance(): PreEducationFragment = PreEducationFragment()
    }

}
