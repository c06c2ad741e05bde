/*
 * Lists the rectification tasks of the user's organ one page at a time. The list's refresh
 * callback resets page to 0 and its load-more callback increments it, and both go through
 * loadListData to the presenter. The presenter answers with updateData on success or loadListError
 * on failure. updateData stores total_pages in pageCount, which onLoadMore checks before asking
 * for another page. An "update_rectification_list" event, posted by the add and reply forms after
 * a successful submit, reloads the list from its first page.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerRectificationComponent
import com.zenvevel.safe.di.module.RectificationModule
import com.zenvevel.safe.entity.RectificationE
import com.zenvevel.safe.mvp.contract.RectificationContract
import com.zenvevel.safe.mvp.presenter.RectificationPresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterRectification
import com.zenvevel.safe.request.RRectification
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.safe_activity_rectification.*
import org.simple.eventbus.Subscriber

/**
 * 整改任务: the rectification tasks under the user's organ; a row opens its detail, "+" files one.
 */
class RectificationActivity : IBaseActivity<RectificationPresenter>(), RectificationContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack {

    /**
     * Filled by the inject call in setupActivityComponent. onItemClick reads rows from this
     * adapter's data by position, so it must be the same adapter that listView shows.
     */
    @Inject
    lateinit var adapterRectification: AdapterRectification

    /**
     * The inject call must fill adapterRectification before initData hands it to listView.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerRectificationComponent.builder().appComponent(appComponent)
            .rectificationModule(RectificationModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_rectification

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_rectification)
        listView.init(LinearLayoutManager(this), adapterRectification, this, this, false, this)
        // Nothing is requested until this call, so the first page comes from here.
        listView.forceRefresh()
    }

    override fun useEventBus(): Boolean = true

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.SafeRectify, PermissionOperateUtil.Action.UPLOAD) {
                if (it) launchActivity(RectificationAddActivity::class.java)
            }
        }
    }

    override fun onRefresh() {
        // Page 0 is the first page. A refresh always starts over from it, whatever page load-more
        // had reached.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        page = page + 1
        // Example: if the first answer reported total_pages 3, pages 0, 1 and 2 are fetched. The
        // next load-more makes page 3, which is not below 3, so the list shows no more and sends
        // no request.
        if (page < pageCount) loadListData() else listView.setNoMore()
    }

    override fun loadListData() {
        // The organ node comes from the "permission_node_id" preference, which is stored when the
        // user logs in.
        mPresenter?.getData(RRectification(page, organ_node = DataHelper.getIntergerSF(this, "permission_node_id")))
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun onItemClick(position: Int) {
        // The tapped row's rectify_id goes to the detail screen as the "id" extra.
        launchActivity(Intent(this, RectificationDetailActivity::class.java).putExtra("id", adapterRectification.data[position].rectify_id))
    }

    override fun updateData(data: NetListExt<RectificationE>) {
        // The page count is refreshed from every answer, so onLoadMore always checks against the
        // latest total.
        pageCount = data.total_pages
        listView.notifyData(data.result)
    }

    /** A task filed or answered elsewhere: the list starts again. */
    @Subscriber(tag = "update_rectification_list")
    private fun updateList(any: Any?) {
        listView.forceRefresh()
    }
}
