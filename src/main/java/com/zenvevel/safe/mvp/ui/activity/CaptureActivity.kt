/*
 * Shows a paged, filterable list of capture records and opens a detail dialog or picture preview
 * for a tapped record. Area, monitoring type and date range are held in fields and text views, and
 * each filter change calls forceRefresh on the list. The refresh and load-more callbacks build an
 * RCapture from those filters and the current page and pass it to the presenter. Results come back
 * through updateData, which stores the page count that load-more checks.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.PicSelUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerCaptureComponent
import com.zenvevel.safe.di.module.CaptureModule
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.mvp.contract.CaptureContract
import com.zenvevel.safe.mvp.presenter.CapturePresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterCapture
import com.zenvevel.safe.request.RCapture
import com.jess.arms.di.component.AppComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.safe_activity_capture.*
import per.goweii.anylayer.AnyLayer

class CaptureActivity : IBaseActivity<CapturePresenter>(), CaptureContract.View,
        RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack,
        RefreshRecyclerView.OnItemChildClickCallBack {

    /**
     * Starts as 0 until an organId extra or an area choice sets it.
     */
    private var areaId = 0
    // "1,2,3" selects all monitoring types
    private var type = "1,2,3"

    /**
     * Injects adapterCapture with a CaptureModule bound to this view, so it has to run before
     * initData passes the adapter to the list.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerCaptureComponent
                .builder()
                .appComponent(appComponent)
                .captureModule(CaptureModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.safe_activity_capture
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_violate_capture)

        areaId = intent.getIntExtra("organId", 0)

        // This activity receives the list's refresh, load-more and child-click callbacks.
        listView.init(LinearLayoutManager(this), adapterCapture, this, this, onItemChildClickCallBack = this)
        listView.forceRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The result of the DateChooseActivity request started from llRangeDate, carrying
                // a Pair of start and end.
                3110 -> {
                    (data?.getSerializableExtra("data") as Pair<*, *>).let {
                        // Equal ends mean a single day, so only the start is shown and the blank
                        // end date is later sent as 0.
                        if (it.first == it.second) {
                            tvStartDate.text = it.first.toString()
                            tvEndDate.text = ""
                        } else {
                            tvStartDate.text = it.first.toString()
                            tvEndDate.text = it.second.toString()
                        }
                        listView.forceRefresh()
                    }
                }
                // Only the first OrgEntity of the returned list is used, for both the shown name
                // and the filter id.
                2003 -> {
                    data?.getSerializableExtra("data")?.let {
                        (it as ArrayList<*>).let {
                            (it[0] as OrgEntity).let {
                                tvArea.text = it.node.organ
                                areaId = it.node.organ_id
                                listView.forceRefresh()
                            }
                        }
                    }
                }
            }
        }
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnType -> {
                // Choosing option index 0 (all) sends "1,2,3", and any other option sends its
                // index, so the third entry (index 2) sends "2".
                DialogUtil.showSingleLoopDialog(this, "请选择监控类型", listOf("全部", "安全帽", "打电话", "抽烟")) { value, index ->
                    tvType.text = value
                    type = if (index == 0) "1,2,3" else index.toString()
                    listView.forceRefresh()
                }
            }
            R.id.llRangeDate -> {
                startActivityForResult(Intent(this, DateChooseActivity::class.java), 3110)
            }
            R.id.btnArea -> {
                // Area picked from the section dialog replaces both the label and the id used by
                // the next query.
                SectionUtil.showDialog(this, this) { organName, organId ->
                    tvArea.text = organName
                    areaId = organId
                    listView.forceRefresh()
                }
            }
        }

    }

    /**
     * Supplied by the Dagger injection in setupActivityComponent.
     */
    @Inject
    lateinit var adapterCapture: AdapterCapture

    /**
     * Reads the filters at call time, so whatever the labels show when a page loads is what gets
     * queried.
     */
    override fun loadListData() {
        // Dates are sent as yyyyMMdd numbers, 0 when not set
        mPresenter?.getData(RCapture(areaId, page, defaultValue(tvStartDate.text.toString(), "0").replace("-", "").toInt(),
                defaultValue(tvEndDate.text.toString(), "0").replace("-", "").toInt(), type))
    }

    override fun loadListError() {
        listView.loadFail()
    }

    /**
     * A refresh always restarts at page 0, so the list reloads from the first page under the
     * current filters.
     */
    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        page = page + 1
        // Pages run from 0 to pageCount - 1, so with 3 pages only pages 0, 1 and 2 load and
        // the next call shows no more.
        if (page < pageCount)
            loadListData()
        else listView.setNoMore()
    }

    override fun onItemChildClick(position: Int, clickId: Int) {
        when (clickId) {
            R.id.imageView -> {
                // The position indexes the adapter's own data, so each row is cast back to
                // CaptureE for its picture URL.
                PicSelUtil.previewPic(this, (adapterCapture.data[position] as CaptureE).pic_url)
            }
            // Tapping either the status view or the row content opens the same detail dialog.
            R.id.tvStatus, R.id.contentView -> {
                showLayer2(adapterCapture.data[position] as CaptureE)
            }
        }
    }


    override fun updateData(data: NetListExt<CaptureE>) {
        // The server's total_pages becomes the limit that onLoadMore compares the page against.
        pageCount = data.total_pages
        listView.notifyData(data.result)
    }

    /**
     * After a successful submission, a toast is shown and the list reloads so the changed record
     * appears.
     */
    override fun updateFineSuccessful() {
        ToastUtil.show(baseContext, R.string.submit_successful)
        listView.forceRefresh()
    }


    /**
     * Builds a centered dialog that closes on an outside tap or the back key. It shows the
     * snapshot time, content and picture of the given record.
     */
    private fun showLayer2(capture: CaptureE) {
        AnyLayer.dialog(this)
                .contentView(R.layout.safe_dialog_ticket_detail)
                .gravity(Gravity.CENTER)
                .backgroundColorRes(com.zenvevel.common.R.color.color_dialog_background)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .contentAnimator(DialogUtil.unifyAnimatorBottom)
                .bindData {
                    val tvViolationTicketTime = it.getView<TextView>(R.id.tvViolationTicketTime)
                    val tvViolationTicketContent = it.getView<TextView>(R.id.tvViolationTicketContent)
                    val img = it.getView<ImageView>(R.id.img)
                    // defaultValue stands in for a missing time or content, so the text views are
                    // not given null.
                    tvViolationTicketTime.text = defaultValue(capture.snapshot_time)
                    tvViolationTicketContent.text = defaultValue(capture.snapshot_content)
                    GlideUtil.display(baseContext, capture.pic_url, img)
                }
                .show()
    }
}
