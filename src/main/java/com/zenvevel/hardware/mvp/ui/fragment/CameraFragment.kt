/*
 * Pages through cameras in a RefreshRecyclerView. A refresh restarts at page 0, and load-more
 * advances one page until it reaches the total_pages reported by the last answer. Dagger must fill
 * the lateinit adapter in setupFragmentComponent before initData binds it to the list. Every
 * request sends the current organId, so a unit chosen from the event bus changes both the label
 * and the query before the reload.
 */
package com.zenvevel.hardware.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.hardware.R
import com.zenvevel.hardware.di.component.DaggerCameraComponent
import com.zenvevel.hardware.di.module.CameraModule
import com.zenvevel.hardware.entity.CameraE
import com.zenvevel.hardware.entity.HardwareEvent
import com.zenvevel.hardware.mvp.contract.CameraContract
import com.zenvevel.hardware.mvp.presenter.CameraPresenter
import com.zenvevel.hardware.mvp.ui.activity.CameraAddActivity
import com.zenvevel.hardware.mvp.ui.activity.CameraDetailActivity
import com.zenvevel.hardware.mvp.ui.adapter.AdapterCamera
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.hardware_fragment_camera.*
import org.simple.eventbus.Subscriber
import javax.inject.Inject

/**
 * The camera tab of hardware's HomeActivity: the cameras of an organisation unit (at first the
 * user's own node), page by page. The unit is chosen through /personnel/OrgChoose, whose result
 * the activity receives (11112) and posts on "update_list_device"; the add screen posts
 * "refresh_list_device" once a camera is filed.
 */
class CameraFragment : IBaseFragment<CameraPresenter>(), CameraContract.View,
        RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack,
        RefreshRecyclerView.OnItemClickCallBack, View.OnClickListener {

    /**
     * Set by the inject call in setupFragmentComponent; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var adapter: AdapterCamera

    /**
     * The organisation node whose cameras are requested. It is set from the stored
     * permission_node_id in initData, replaced by the update_list_device event, and sent with each
     * page request.
     */
    private var organId = 0

    companion object {
        fun newInstance(): CameraFragment {
            return CameraFragment()
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerCameraComponent.builder().appComponent(appComponent)
                .cameraModule(CameraModule(this)).build().inject(this)
    }

    override fun initView(): Int {
        return R.layout.hardware_fragment_camera
    }

    override fun initData(savedInstanceState: Bundle?) {
        organId = DataHelper.getIntergerSF(context, "permission_node_id")
        // The fragment serves as the refresh, load-more and item-click callback of the list.
        listView.init(LinearLayoutManager(context), adapter, this, this, true, this)
        rlSection.setOnClickListener(this)
        btnAdd.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the unit chooser with type 0 for a result under request code 11112. Because
            // navigation is given the activity, the result goes to the activity rather than to
            // this fragment.
            R.id.rlSection -> NavigateUtil.newIntent("/personnel/OrgChoose").putExtra("type", 0)
                    .navigation(activity, 11112)
            R.id.btnAdd -> launchActivity(CameraAddActivity::class.java)
        }
    }

    override fun onItemClick(position: Int) {
        // position indexes adapter.data, so it has to match the rows the adapter currently shows.
        // The tapped CameraE goes out under the key "cameraInfo".
        launchActivity(Intent(activity, CameraDetailActivity::class.java)
                .putExtra("cameraInfo", adapter.data[position]))
    }

    override fun onLazyLoad() {
        // Both event handlers below reload the list through this method.
        listView.forceRefresh()
    }

    override fun onRefresh() {
        // Going back to page 0 makes the next request ask for the first page, since RCamera pages
        // count from zero.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // For example, with total_pages 3, pages 0, 1 and 2 load. The load-more that raises page
        // to 3 meets page >= pageCount, so it only marks the list as having no more and sends no
        // request.
        page++
        if (page >= pageCount) listView.setNoMore()
        else loadListData()
    }

    override fun loadListData() {
        // With mPresenter null, nothing is requested and the list keeps what it shows.
        mPresenter?.queryYsyVideo(organId, page)
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun setListData(listExt: NetListExt<CameraE>) {
        // Each answer updates the bound that onLoadMore checks, so the last page received decides
        // when loading stops.
        pageCount = listExt.total_pages
        listView.notifyData(listExt.result)
    }

    @Subscriber(tag = "update_list_device")
    private fun refreshList(event: HardwareEvent) {
        // The label is set before the reload so that the unit shown and the unit requested agree.
        tvSingleChoice.text = event.organ
        organId = event.organ_id
        onLazyLoad()
    }

    @Subscriber(tag = "refresh_list_device")
    private fun refreshList(type: Int) {
        onLazyLoad()
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
