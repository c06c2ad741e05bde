/*
 * Shows a paged, pull-to-refresh list of technical records filtered by organization id and date
 * range, and opens screens to add a record or view one. The filters live in the organId field and
 * the start and end date views. loadListData reads them with the current page and asks the
 * presenter for data. The presenter answers through updateData, which stores the page count and
 * feeds the list, or through loadListError. A section dialog, a date chooser result, or an
 * event-bus message each change the filters or force the list to reload from the first page.
 */
package com.zenvevel.quality.mvp.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerTechnicalComponent
import com.zenvevel.quality.di.module.TechnicalModule
import com.zenvevel.quality.entity.TechnicalE
import com.zenvevel.quality.mvp.contract.TechnicalContract
import com.zenvevel.quality.mvp.presenter.TechnicalPresenter
import com.zenvevel.quality.mvp.ui.activity.TechnicalAddActivity
import com.zenvevel.quality.mvp.ui.activity.TechnicalDetailActivity
import com.zenvevel.quality.mvp.ui.adapter.AdapterTechnical
import com.zenvevel.quality.request.RQuality
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.quality_fragment_technical.*

import org.simple.eventbus.Subscriber

/**
 * 技术交底
 */
class TechnicalFragment : IBaseFragment<TechnicalPresenter>(), TechnicalContract.View, RefreshRecyclerView.OnRefreshCallBack,
        RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack, View.OnClickListener {

    /**
     * Injected in setupFragmentComponent; onItemClick reads rows from its data by position.
     */
    @Inject
    lateinit var adapter: AdapterTechnical

    /**
     * Organization filter sent with every request; loaded from saved data in initData and replaced
     * by the section dialog's choice.
     */
    private var organId = 0


    /**
     * The integer argument is ignored; any post on this tag reloads the list from the first page,
     * which works only because useEventBus returns true.
     */
    @Subscriber(tag = "update_list_technical")
    private fun updateCount(type: Int) {
        onLazyLoad()
    }

    /**
     * Builds the Dagger component with this fragment as the view, which must happen before the
     * injected adapter is used.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerTechnicalComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .technicalModule(TechnicalModule(this))
                .build()
                .inject(this)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // 1110 is the request code that onClick uses to open the date chooser.
            if (requestCode == 1110) {
                val rangeDate = data?.getSerializableExtra("data") as Pair<*, *>
                tvStartDate.text = rangeDate.first.toString()
                // When start and end are equal, the end date view is cleared, so a single-day
                // choice shows only the start date.
                tvEndDate.text = if (rangeDate.first == rangeDate.second) "" else rangeDate.second.toString()
                listView.forceRefresh()
            }
        }
    }

    override fun onLazyLoad() {
        listView.forceRefresh()
    }

    override fun loadListData() {
        val startDate = defaultValue(tvStartDate.text.toString())
        // The end date is passed positionally, the start date by name, both taken from the text
        // currently shown.
        mPresenter?.getData(RQuality.RTechnical(defaultValue(tvEndDate.text.toString())
                , organId
                , page
                , start_time = startDate))
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun onRefresh() {
        // Page 0 is the first page; the list is reloaded from the start.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // The page number goes up before the check: with pageCount 3 and page 2, page becomes 3,
        // which is not below 3, so no-more is shown and no request is sent.
        page = page + 1
        if (page >= pageCount) listView.setNoMore()
        else loadListData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlSection -> {
                // The callback gives the chosen name and id; both update the filter before the
                // forced refresh.
                SectionUtil.showDialog(mContext, this) { name, i ->
                    tvSingleChoice.text = name
                    organId = i
                    listView.forceRefresh()
                }
            }
            R.id.llRangeDate -> {
                startActivityForResult(Intent(activity, DateChooseActivity::class.java), 1110)
            }
            R.id.btnAdd -> {
                launchActivity(TechnicalAddActivity::class.java)
            }
        }
    }

    override fun onItemClick(position: Int) {
        // Sends the row's quality_tech_confess_id under the "id" extra.
        launchActivity(Intent(context, TechnicalDetailActivity::class.java)
                .putExtra("id", adapter.data[position].quality_tech_confess_id))
    }

    override fun initView(): Int {
        return R.layout.quality_fragment_technical
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts with the stored int under "permission_node_id" as the default organization.
        organId = DataHelper.getIntergerSF(mContext, "permission_node_id")
        // This fragment is passed for the list callbacks it implements.
        listView.init(LinearLayoutManager(context), adapter, this, this, false, this)
        rlSection.setOnClickListener(this)
        llRangeDate.setOnClickListener(this)
        btnAdd.setOnClickListener(this)
    }

    override fun updateData(data: NetListExt<TechnicalE>) {
        // Stored for onLoadMore, which stops paging once page reaches this value.
        pageCount = data.total_pages
        listView.notifyData(data.result)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        fun newInstance(): TechnicalFragment {
            return TechnicalFragment()
        }
    }

}
