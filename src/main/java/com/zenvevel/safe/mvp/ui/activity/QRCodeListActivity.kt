/*
 * Lists QR code records in a paged, pull-to-refresh list filtered by project, date range and QR
 * type, and opens a record's detail screen on tap. The filter state lives in tvProject with
 * organNode, tvStartDate, tvEndDate and tvStatus: each filter change writes its view and calls
 * forceRefresh, and loadListData reads those views back into an RSafe.RQRCode request. The
 * presenter answers through updateData for pages, loadListError for failures and setOrganList for
 * the project picker.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerQRCodeListComponent
import com.zenvevel.safe.di.module.QRCodeListModule
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.entity.SafeEntity
import com.zenvevel.safe.mvp.contract.QRCodeListContract
import com.zenvevel.safe.mvp.presenter.QRCodeListPresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterQRCode
import com.zenvevel.safe.mvp.ui.util.SafeUtil
import com.zenvevel.safe.request.RSafe
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.safe_activity_q_r_code_list.*

import javax.inject.Inject

class QRCodeListActivity : IBaseActivity<QRCodeListPresenter>(), QRCodeListContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack {

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerQRCodeListComponent.builder().appComponent(appComponent)
                .qRCodeListModule(QRCodeListModule(this)).build().inject(this)
    }

    @Inject
    lateinit var mAdapter: AdapterQRCode

    /**
     * Organization id sent with each request; 0 is both the start value and the "all" entry of the
     * project picker.
     */
    private var organNode = 0
    private var type = 0

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_q_r_code_list

    override fun initData(savedInstanceState: Bundle?) {
        listView.init(LinearLayoutManager(this), mAdapter, this, this, true, this)
        listView.forceRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled date pick leaves the current filters and list untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // date range returned by DateChooseActivity
            3110 -> {
                val pair = data?.getSerializableExtra("data") as Pair<*, *>
                // Picking the same day for start and end fills only tvStartDate and clears
                // tvEndDate, so later requests carry an empty end date.
                if (pair.first == pair.second) {
                    tvStartDate.text = "${pair.first}"
                    tvEndDate.text = ""
                } else {
                    tvStartDate.text = "${pair.first}"
                    tvEndDate.text = "${pair.second}"
                }
                listView.forceRefresh()
            }
        }

    }

    fun btnClick(view: View) {
        when (view.id) {
            // The project picker is opened later by setOrganList, once the presenter delivers the
            // organ list.
            R.id.btnProject -> //项目
                mPresenter?.queryOrgan()
            R.id.llRangeDate -> {
                val intent = Intent(this@QRCodeListActivity, DateChooseActivity::class.java)
                startActivityForResult(intent, 3110)
            }

            // The chosen label itself is the filter: loadListData maps the tvStatus text back to a
            // type through SafeUtil.getQRType.
            R.id.rlStatus -> DialogUtil.showSinglePickDialog(this, "请选择二维码类型", SafeUtil.getQRTypeString(), object : DialogUtil.OnItemSelectedListener {
                override fun onItemSelected(selStr: String, position: Int) {
                    tvStatus.text = selStr
                    listView.forceRefresh()
                }
            })
        }
    }

    override fun loadListData() {
        // Each request is rebuilt from the current filter views, organNode and page, so every load
        // reflects the latest filter choices.
        mPresenter?.apply { getData(RSafe.RQRCode(tvEndDate.text.toString().defaultValue(""), organNode, page, 20, tvStartDate.text.toString().defaultValue(""), 0, SafeUtil.getQRType(tvStatus.text.toString()))) }
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun onRefresh() {
        // A refresh always restarts at page 0.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // page is advanced before the check, so with pageCount 3 pages 0, 1 and 2 load, and the
        // next attempt at page 3 only marks the list as having no more.
        page++
        if (page < pageCount) {
            loadListData()
        } else {
            listView.setNoMore()
        }
    }

    override fun updateData(data: NetListExt<SafeEntity.QRCodeE>) {
        pageCount = data.total_pages
        listView.notifyData(data.result)
    }

    override fun onItemClick(position: Int) {
        val intent = Intent(this@QRCodeListActivity, QRCodeDetailActivity::class.java)
        // The cast assumes the adapter holds SafeEntity.QRCodeE items; the record's
        // teach_qrcode_id is passed as "id".
        intent.putExtra("id", (mAdapter.data[position] as SafeEntity.QRCodeE).teach_qrcode_id)
        launchActivity(intent)
    }

    override fun setOrganList(organList: List<OrganE>) {
        // With no organs, no picker is shown and the project filter stays as it was.
        if (organList.isEmpty()) {
            ToastUtil.show(this, this.getString(R.string.default_no_data))
            return
        }
        val organs = ArrayList<String>()
        // An "all" entry is prepended, so each organ sits one position after its index in
        // organList.
        organs.add(this.getString(R.string.all))
        for (e in organList) {
            organs.add(e.organ)
        }
        DialogUtil.showSinglePickDialog(this@QRCodeListActivity, getString(R.string.safe_select_section), organs, object : DialogUtil.OnItemSelectedListener {
            override fun onItemSelected(selStr: String, position: Int) {
                tvProject.text = selStr
                // Position 0 maps back to 0 (all); any other position is offset by one, e.g.
                // position 2 selects organList[1].organ_id.
                organNode = if (position == 0) {
                    0
                } else {
                    organList[position - 1].organ_id
                }
                listView.forceRefresh()
            }
        })
    }
}
