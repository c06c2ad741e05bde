/*
 * Shows a paged list of daily quality inspections that can be filtered by organization, state and
 * date range. The filters live in fields, and every filter change calls onLazyLoad to force the
 * list to refresh. The list calls back through the refresh and load-more callbacks, which set
 * `page` and call loadListData. That sends the filters and page to the presenter, and the
 * presenter answers with updateData or loadListError. Opening a row and adding an entry both run
 * behind a permission query, and an event-bus tag can also trigger a reload.
 */
package com.zenvevel.quality.mvp.ui.fragment

import android.annotation.SuppressLint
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
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.StatementUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerQualityInspectionComponent
import com.zenvevel.quality.di.module.QualityInspectionModule
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.mvp.contract.QualityInspectionContract
import com.zenvevel.quality.mvp.presenter.QualityInspectionPresenter
import com.zenvevel.quality.mvp.ui.activity.AddQualityDailyInspectionActivity
import com.zenvevel.quality.mvp.ui.activity.QualityInspectionDetailActivity
import com.zenvevel.quality.mvp.ui.adapter.AdapterQualityInspection
import com.zenvevel.quality.request.RQualityInspection
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import org.simple.eventbus.Subscriber

/**
 * Registers itself as the list's item-click, load-more and refresh callback, so
 * RefreshRecyclerView drives paging through these overrides.
 */
class QualityInspectionFragment :
    IBaseFragment<QualityInspectionPresenter>(),
    QualityInspectionContract.View,
    RefreshRecyclerView.OnItemClickCallBack,
    RefreshRecyclerView.OnLoadMoreCallBack,
    RefreshRecyclerView.OnRefreshCallBack, View.OnClickListener {

    companion object {
        fun newInstance(): QualityInspectionFragment =
            QualityInspectionFragment()
    }

    /**
     * Set by inject(this) in setupFragmentComponent; any read before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var adapterInspection: AdapterQualityInspection
    /**
     * Stays 0 until a state is picked, and is sent unchanged in every request.
     */
    private var stateId = 0
    /**
     * Read once from shared preferences under "permission_node_id" on first access, which happens
     * in initData.
     */
    private val organIdDefault by lazy { DataHelper.getIntergerSF(mContext, "permission_node_id") }
    /**
     * Both dates stay empty until a range is chosen; endTime goes back to empty when a single day
     * is picked.
     */
    private var startTime = ""
    private var endTime = ""
    private var organId = 0//选择的组织结构

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerQualityInspectionComponent
            .builder()
            .appComponent(appComponent)
            .qualityInspectionModule(QualityInspectionModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int = R.layout.quality_fragment_quality_inspection

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        // Each time initData runs, the organization filter goes back to the stored default,
        // discarding any earlier dialog choice.
        organId = organIdDefault
        view!!.findViewById<RefreshRecyclerView>(R.id.listView).apply {
            this.init(LinearLayoutManager(mContext), adapterInspection, this@QualityInspectionFragment, this@QualityInspectionFragment, false, this@QualityInspectionFragment)
        }
        view!!.findViewById<RelativeLayout>(R.id.rlSingleChoice).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rlStateChoice).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.llRangeDate).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.btnAdd).setOnClickListener(this)
    }

    override fun onLazyLoad() {
        view!!.findViewById<RefreshRecyclerView>(R.id.listView).forceRefresh()
    }

    override fun updateData(data: NetListExt<DailyQualityInspectionE>) {
        // total_pages bounds paging in onLoadMore.
        pageCount = data.total_pages
        view!!.findViewById<RefreshRecyclerView>(R.id.listView).notifyData(data.result)
    }


    override fun onRefresh() {
        // Pages are zero-based, so a refresh always asks for the first page again.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // With pageCount 3, once pages 0, 1 and 2 have loaded, the next call makes page 3, which
        // fails `page < pageCount`, so no request is sent and the list shows no more.
        page = page + 1
        if (page < pageCount) loadListData()
        else view!!.findViewById<RefreshRecyclerView>(R.id.listView).setNoMore()
    }

    override fun loadListData() {
        mPresenter?.getData(
            RQualityInspection(
                organId, stateId, startTime, endTime, page
            )
        )
    }

    override fun loadListError() {
        // Undoes the increment from onLoadMore so a retry asks for the same page; a failed refresh
        // leaves page at 0.
        if (page > 0) page--
        view!!.findViewById<RefreshRecyclerView>(R.id.listView).loadFail()
    }

    @SuppressLint("CheckResult")
    override fun onItemClick(position: Int) {
        // The query answers through a callback; only a true result opens the detail screen for the
        // tapped row's daily_inspection_id.
        PermissionOperateUtil.queryPermission(
            mContext,
            PermissionOperateUtil.ModuleParentEng.QualityDailyInspection,
            PermissionOperateUtil.Action.QUERY
        ) { result ->
            if (result) {
                val intent = Intent(mContext, QualityInspectionDetailActivity::class.java)
                intent.putExtra(
                    "id",
                    adapterInspection.data[position].daily_inspection_id
                )
                launchActivity(intent)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result reloads the list, even for request codes other than 2110.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2110 -> {
                    val para = data?.getSerializableExtra("data") as Pair<*, *>
                    // Equal ends mean a single day: for Pair(a, a) startTime becomes a and endTime
                    // "", while Pair(a, b) sets both.
                    if (para.first == para.second) {
                        startTime = para.first.toString()
                        endTime = ""
                        view!!.findViewById<TextView>(R.id.tvStartDate).text = startTime
                        view!!.findViewById<TextView>(R.id.tvEndDate).text = endTime
                    } else {
                        startTime = para.first.toString()
                        endTime = para.second.toString()
                        view!!.findViewById<TextView>(R.id.tvStartDate).text = startTime
                        view!!.findViewById<TextView>(R.id.tvEndDate).text = endTime
                    }
                }
            }

            onLazyLoad()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlSingleChoice -> {
                SectionUtil.showDialog(
                    mContext,
                    this
                ) { name, id ->
                    view!!.findViewById<TextView>(R.id.tvSingleChoice).text = name
                    // The dialog's id replaces the default organization until initData runs again.
                    organId = id
                    onLazyLoad()
                }
            }
            R.id.rlStateChoice -> {
                val stateList =
                    resources.getStringArray(R.array.quality_inspection_state)
                DialogUtil.showSinglePickDialog(
                    mContext,
                    "",
                    stateList.toList(),
                    object : DialogUtil.OnItemSelectedListener {
                        override fun onItemSelected(selStr: String, position: Int) {
                            view!!.findViewById<TextView>(R.id.tvStateChoice).text = selStr
                            // Maps the displayed label back to a state id, so the filter depends
                            // on the label text matching what StatementUtil expects.
                            stateId =
                                StatementUtil.getStateIdInspection(context!!, selStr)
                            onLazyLoad()
                        }
                    })
            }
            // Request code 2110 must match the branch in onActivityResult, or the chosen dates are
            // ignored.
            R.id.llRangeDate -> startActivityForResult(Intent(mContext, DateChooseActivity::class.java), 2110)//获取日期时间
            R.id.btnAdd -> {//添加质量日常检查
                // Adding needs the UPLOAD action, unlike opening a row, which needs QUERY.
                PermissionOperateUtil.queryPermission(
                    mContext,
                    PermissionOperateUtil.ModuleParentEng.QualityDailyInspection,
                    PermissionOperateUtil.Action.UPLOAD
                ) { result ->
                    if (result) {
                        launchActivity(AddQualityDailyInspectionActivity::class.java)
                    }
                }
            }
        }
    }

    /**
     * Any post with this tag reloads the list from the first page; the payload is ignored.
     */
    @Subscriber(tag = "update_inspection_list")
    private fun updateList(type: Any?) {
        onLazyLoad()
    }

    /**
     * Returning true registers the fragment with the event bus, without which updateList never
     * runs.
     */
    override fun useEventBus(): Boolean = true

}
