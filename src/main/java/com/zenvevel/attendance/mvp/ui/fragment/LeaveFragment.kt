/*
 * Shows the logged-in worker's leave records as a paged list, filtered by leave type and date
 * range. Picking a type, a date range returned from DateChooseActivity, any OK result from a child
 * screen, lazy loading and the update_leave event all call listView.forceRefresh. The list's
 * refresh and load-more callbacks move page and call loadListData. loadListData builds an RLeave
 * from the stored filters and the cached login and hands it to the presenter. The presenter's
 * reply arrives in update or loadListError.
 */
package com.zenvevel.attendance.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.attendance.R
import com.zenvevel.attendance.di.component.DaggerLeaveComponent
import com.zenvevel.attendance.di.module.LeaveModule
import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.mvp.contract.LeaveContract
import com.zenvevel.attendance.mvp.presenter.LeavePresenter
import com.zenvevel.attendance.mvp.ui.activity.LeaveAddActivity
import com.zenvevel.attendance.mvp.ui.activity.LeaveDetailActivity
import com.zenvevel.attendance.mvp.ui.adapter.AdapterLeave
import com.zenvevel.attendance.request.RLeave
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import kotlin.Pair
import kotlinx.android.synthetic.main.attend_fragment_leave.*
import org.simple.eventbus.Subscriber

/**
 * 考勤
 */
class LeaveFragment : IBaseFragment<LeavePresenter>(),
    LeaveContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack,
    RefreshRecyclerView.OnItemClickCallBack,
    View.OnClickListener, DialogUtil.OnItemSelectedListener {
    /**
     * Filled by the inject call in setupFragmentComponent; initData hands it to listView, so
     * injection must have run before that.
     */
    @Inject
    lateinit var adapter: AdapterLeave
    companion object {
        fun newInstance(): LeaveFragment = LeaveFragment()
    }

    /**
     * Position picked in the leave type dialog, sent as the leave type filter. It starts at 0, the
     * first list entry.
     */
    private var type: Int =0
    /**
     * Empty until a date range is picked, and sent as is in every RLeave.
     */
    private var startTime:String=""
    /**
     * Stays empty when a single day is picked.
     */
    private var endTime:String=""

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerLeaveComponent //如找不到该类,请编译一下项目
            .builder()
            .appComponent(appComponent)
            .leaveModule(LeaveModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int {
        return R.layout.attend_fragment_leave
    }

    override fun initData(savedInstanceState: Bundle?) {
        listView.init(LinearLayoutManager(context), adapter, this, this, false, this)
        btnAdd.setOnClickListener(this)
        rlSection.setOnClickListener(this)
        llRangeDate.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlSection -> {
                // The choice comes back in onItemSelected, with its position in
                // R.array.attend_leave_type.
                DialogUtil.showSinglePickDialog(activity!!, getString(R.string.attend_leave_type), resources.getStringArray(R.array.attend_leave_type).toList(), this)
            }
            R.id.llRangeDate -> {
                // Request code 1110 is what onActivityResult checks before reading the date pair.
                startActivityForResult(Intent(activity, DateChooseActivity::class.java), 1110)
            }
            R.id.btnAdd -> {
                // The result arrives in the callback; the add screen opens only when b is true,
                // and a denial does nothing.
                PermissionOperateUtil.queryPermission(context!!, PermissionOperateUtil.ModuleParentEng.WorkerLeave, PermissionOperateUtil.Action.UPLOAD){
                    b ->
                    if (b) {
                        val intent = Intent(activity, LeaveAddActivity::class.java)
                        intent.putExtra("type", "add")
                        startActivityForResult(intent, 1112)
                    }
                }



            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result refreshes the list, including 1112 from the add screen; only 1110 carries
        // date data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1110) {
                val pair = data?.getSerializableExtra("data") as Pair<*, *>
                // Picking one day gives equal first and second, so only startTime is kept, and
                // endTime and its label are cleared.
                if (pair.first == pair.second) {
                    startTime = pair.first.toString()
                    endTime = ""
                    tvStartDate.text = startTime
                    tvEndDate.text =endTime
                } else {
                    startTime = pair.first.toString()
                    endTime = pair.second.toString()
                    tvStartDate.text = startTime
                    tvEndDate.text =endTime

                }
            }
            listView.forceRefresh()


        }

    }

    override fun onLazyLoad() {
        listView.forceRefresh()
    }

    override fun onRefresh() {
        // Page numbers start at 0; pageCount is reset by the next update.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // Example: with total_pages 3 and pages 0 to 2 loaded, page becomes 3, and since 3 >= 3
        // the list is marked finished without a request.
        page++
        if (page >= pageCount)
            listView.setNoMore()
        else
            loadListData()
    }

    override fun loadListError() {
        // Undoes the increment from onLoadMore so a retry asks for the same page; page never drops
        // below 0.
        if (page > 0) page--
        listView.loadFail()
    }

    override fun loadListData() {
        // The login is cached in device data under "user"; without it the login screen opens and
        // no request is sent.
        if(DataHelper.getDeviceData<LoginE>(context,"user")==null){
            launchActivity(LoginActivity::class.java)
            return
        }
        mPresenter?.queryData(RLeave(account_id_union = (DataHelper.getDeviceData(context,"user")as LoginE).account_id, leave_end = endTime,leave_start = startTime,leave_type = type,page = page))
    }

    override fun update(data: NetListExt<LeaveE>) {
        // total_pages from each reply bounds later onLoadMore calls.
        pageCount = data.total_pages
        listView.notifyData(data.result)
    }

    override fun onItemClick(position: Int) {
        // position indexes the adapter's data, and the record is passed to the detail screen under
        // "leaveInfo".
        val e = adapter.data[position]
        val intent = Intent(activity, LeaveDetailActivity::class.java)
        intent.putExtra("leaveInfo",e)
        startActivity(intent)
    }

    override fun onItemSelected(selStr: String, position: Int) {
        tvSection.text = selStr
        // The dialog position is sent as leave_type on the refresh that follows.
        type = position
        listView.forceRefresh()
    }

    /**
     * Any post with the update_leave tag refreshes the list; the payload is ignored.
     */
    @Subscriber(tag = "update_leave")
    private fun updateData(any: Any) {
        listView.forceRefresh()
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
