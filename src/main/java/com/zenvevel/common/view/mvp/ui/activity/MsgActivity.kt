/*
 * Lists the account's messages page by page. Refresh restarts at page 0, load-more asks for the
 * next page while it is below the server's page count, and every request goes through getData. The
 * page counters are state shared between these callbacks and the response handler, which rolls the
 * page back after a failed load-more.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.RxLifecycleUtils
import com.zenvevel.common.R
import com.zenvevel.common.base.AdapterMsg
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.NetErrorObserver
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponseFunc
import com.zenvevel.common.util.CommonRequestUtils
import com.zenvevel.common.util.MsgUtil
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.request.RQueryMsg
import com.zenvevel.common.widget.RefreshRecyclerView
import kotlinx.android.synthetic.main.activity_msg.*

/**
 * The work messages of the logged-in account (/msg/HomeActivity), paged; a tapped message opens
 * the screen it names through MsgUtil.handle.
 */
class MsgActivity : IBaseActivity<IPresenter>(), RefreshRecyclerView.OnRefreshCallBack,
    RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack {

    private val adapter = AdapterMsg()

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_msg

    override fun initData(savedInstanceState: Bundle?) {
        listView.init(LinearLayoutManager(this), adapter, this, this, true, this)
        onRefresh()
    }

    fun btnClick(v: View) {
        when (v.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun onRefresh() {
        page = 0
        getData()
    }

    override fun onLoadMore() {
        // The page is raised first and then checked against the last known count: with 3 pages,
        // load-more fetches pages 1 and 2, and the call after that only marks the list as ended.
        page++
        if (page < pageCount) getData() else listView.setNoMore()
    }

    override fun onItemClick(position: Int) {
        MsgUtil.handle(this, adapter.getItem(position))
    }

    private fun getData() {
        CommonRequestUtils.getRepositoryManager(this).obtainRetrofitService(CommonApi::class.java)
            .queryMessageMsg(RQueryMsg(DataHelper.getIntergerSF(this, "accountId"), page = page))
            .compose(RxUtils.io_main())
            .compose(RxLifecycleUtils.bindToLifecycle(this))
            .map(NetResponseFunc<NetListExt<MsgE>>())
            .subscribe(object : NetErrorObserver<NetListExt<MsgE>>(this, CommonRequestUtils.getRxErrorHandler(this)) {
                override fun onNext(t: NetListExt<MsgE>) {
                    pageCount = t.total_pages
                    // The second argument marks the list as ended when this page is the last: page
                    // 0 of 1 page gives 1 >= 1.
                    listView.notifyData(t.result, page + 1 >= pageCount)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed load-more steps back, so the next attempt asks for the same page
                    // again; a failed refresh stays at 0.
                    if (page > 0) page--
                    listView.loadFail()
                }
            })
    }
}
