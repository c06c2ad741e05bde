/*
 * Shows a paged list of capture records (CaptureE) fetched through the injected presenter,
 * filtered by an organisation node and an optional date range, and opens a detail screen for a
 * tapped row. The RefreshRecyclerView calls back into onRefresh and onLoadMore, and both of them
 * end in loadListData. That method builds an RCapture from organNode, the inherited page counter
 * and the two date text views. The presenter answers with updateData, which records the page count
 * that stops further loading, or with loadListError. The organisation pickers and the date picker
 * write their choice into organNode or the date views and then force a list refresh, so each
 * request reads the current filter.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerSurroundingWarnComponent
import com.zenvevel.safe.di.module.SurroundingWarnModule
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.mvp.contract.SurroundingWarnContract
import com.zenvevel.safe.mvp.presenter.SurroundingWarnPresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterSurroundingWarn
import com.zenvevel.safe.request.RCapture
import com.zenvevel.common.base.NetListExt
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.safe_activity_surrounding_warn.*
import javax.inject.Inject

class SurroundingWarnActivity : IBaseActivity<SurroundingWarnPresenter>(), SurroundingWarnContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack {

    /**
     * Builds the Dagger component and injects this activity, which fills mAdapter; it must run
     * before initData hands mAdapter to the list view.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSurroundingWarnComponent
                .builder()
                .appComponent(appComponent)
                .surroundingWarnModule(SurroundingWarnModule(this))
                .build()
                .inject(this)
    }

    @Inject
    lateinit var mAdapter: AdapterSurroundingWarn

    /**
     * Organisation node sent as the first RCapture argument. It is seeded from the stored
     * permission_node_id in initData and overwritten by either picker, and setOrganList uses 0 for
     * its "all" choice.
     */
    private var organNode = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child activity leaves the filters unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Result of the date range picker
            3110 -> {
                val result = data?.getSerializableExtra("data") as Pair<*, *>

                // When the picker returns the same value for both ends, only the start is shown
                // and the end view is emptied, so loadListData sends the end through its
                // defaultValue fallback.
                if (result.first == result.second) {
                    tvStartDate.text = result.first.toString()
                    tvEndDate.text = ""
                } else {
                    tvStartDate.text = result.first.toString()
                    tvEndDate.text = result.second.toString()
                }
                listView.forceRefresh()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.safe_activity_surrounding_warn
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("周界报警")

        organNode = DataHelper.getIntergerSF(baseContext, "permission_node_id")

        // Registers this activity as the refresh, load-more and item-click callback, then triggers
        // the first load.
        listView.init(LinearLayoutManager(this), mAdapter, this, this, true, this)
        listView.forceRefresh()
    }

    override fun loadListData() {
        // Dates are sent as integers by stripping the dashes from the shown text, so a yyyy-MM-dd
        // value becomes yyyyMMdd. An empty view falls back to "0" through defaultValue before
        // toInt runs.
        mPresenter?.getData(RCapture(organNode, page, tvStartDate.text.toString().defaultValue("0").replace("-", "").toInt(), tvEndDate.text.toString().defaultValue("0").replace("-", "").toInt(), "4"))
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun onRefresh() {
        // A refresh restarts from page 0 before it requests data.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // The counter is advanced before the check, so with pageCount 3 the next two calls request
        // pages 1 and 2, and the third call marks the list as having no more.
        page++
        if (page < pageCount) loadListData() else listView.setNoMore()
    }

    override fun onItemClick(position: Int) {
        val intent = Intent(this, SurroundingWarnDetailActivity::class.java)
        // Passes the row's snapshot_id under "id", which SurroundingWarnDetailActivity reads to
        // fetch that record.
        intent.putExtra("id", mAdapter.data[position].snapshot_id)
        launchActivity(intent)
    }

    /**
     * Presenter callback with the organisations for the picker. An empty list only shows a toast
     * and keeps the current filter.
     */
    override fun setOrganList(organList: List<OrganE>) {
        if (organList.isEmpty()) {
            ToastUtil.show(this, getString(R.string.default_no_data))
        } else {
            val pickers = ArrayList<String>().apply {
                add(getString(R.string.all))
                organList.forEach { e -> add(e.organ) }
            }

            DialogUtil.showSinglePickDialog(this, getString(R.string.safe_select_section), pickers, object : DialogUtil.OnItemSelectedListener {
                override fun onItemSelected(selStr: String, position: Int) {
                    // Picking position 2 stores organList[1].organ_id, while position 0 resets
                    // organNode to 0.
                    tvStatus.text = selStr
                    // Entry 0 is "all", the rest are offset by one
                    organNode = if (position == 0) 0 else organList[position - 1].organ_id
                    listView.forceRefresh()
                }
            })
        }
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.rlStatus -> {
                // Here the dialog position is stored directly as organNode, without the offset
                // mapping used in setOrganList.
                SectionUtil.showDialog(this, this) { selStr, position ->
                    tvStatus.text = selStr
                    organNode = position
                    listView.forceRefresh()
                }
            }
            R.id.llRangeDate -> {
                // Request code 3110 is the code onActivityResult matches to apply the returned
                // range.
                startActivityForResult(Intent(this, DateChooseActivity::class.java), 3110)
            }
        }
    }

    override fun updateData(data: NetListExt<CaptureE>) {
        // Stored so that onLoadMore knows when to stop; the page's rows are handed to the list
        // view.
        pageCount = data.total_pages
        listView.notifyData(data.result)
    }
}
