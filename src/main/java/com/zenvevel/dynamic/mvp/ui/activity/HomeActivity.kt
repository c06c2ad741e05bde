/*
 * Shows a paged list of items from the presenter's article query and lets the user search them in
 * an overlay layer, opening a detail screen for any item tapped. The list view drives paging
 * through the refresh and load-more callbacks, which set page and call loadListData; the presenter
 * answers through setQueryArticleNewsSuc or loadListError. The search layer asks the same
 * presenter query through loadData, so the isSearch flag, set when the layer opens and cleared in
 * layerDismiss, sends each result either to the layer or to the main list.
 */
package com.zenvevel.dynamic.mvp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.searchview.SearchLayer
import com.zenvevel.dynamic.R
import com.zenvevel.dynamic.di.component.DaggerHomeComponent
import com.zenvevel.dynamic.di.module.HomeModule
import com.zenvevel.dynamic.entity.DynamicE
import com.zenvevel.dynamic.mvp.contract.HomeContract
import com.zenvevel.dynamic.mvp.presenter.HomePresenter
import com.zenvevel.dynamic.mvp.ui.adapter.AdapterDynamic
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.dynamic_activity_home.*
import javax.inject.Inject

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack
        , SearchLayer.Callback<DynamicE> {

    // Because adapter is lateinit, initData would throw if it read the adapter before this
    // injection had filled it.
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(HomeModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.dynamic_activity_home
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.dynamic_project)
        listView.init(LinearLayoutManager(this), adapter, this, this, true, this)  //列表的 列数  可以 以 grid 进行显示
        listView.forceRefresh()
    }

    fun btnClick(view: View) {
        if (view.id == R.id.ivSearch) {
            val searchHit = resources.getString(R.string.dynamic_pro_search)

            // A new layer is built on each click with its own AdapterDynamic, not the injected
            // one, so search results never mix with the main list's items.
            layer = SearchLayer(this, searchHit, "SearchProDynamicConfig", AdapterDynamic(), this)
            layer.showSearchView()
            // Set only after layer is assigned, so setQueryArticleNewsSuc never reads the lateinit
            // layer while it is unset.
            isSearch = true
        }
    }

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    // Example: with pageCount 3 and page 2, page becomes 3, which is not below 3, so no request is
    // made and the list is marked as having no more; pageCount comes from the last main-list
    // result.
    override fun onLoadMore() {
        page = page + 1
        if (page < pageCount) {
            loadListData()
        } else {
            listView.setNoMore()
        }
    }

    override fun onItemClick(position: Int) {
        val entity = adapter.data[position]
        launchActivity(DetailsActivity.newsIntent(this, entity))
    }

    override fun loadListData() {
        // Main-list queries always pass keyworks, which this class never changes.
        mPresenter?.queryArticleNews(keyworks, page)
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun setQueryArticleNewsSuc(listExt: NetListExt<DynamicE>) {
        // The layer and the main list share one presenter query, so this flag decides which one
        // gets the results; each keeps its own page count.
        if (isSearch) {
            layer.updateData(listExt.total_pages, listExt.result.orEmpty())
        } else {
            pageCount = listExt.total_pages
            listView.notifyData(listExt.result)
        }
    }

    private var keyworks = ""
    private var isSearch = false  //是否在 搜索框中进行加载数据    在退出搜索框的时候 置为false
    @Inject
    lateinit var adapter: AdapterDynamic
    private lateinit var layer: SearchLayer<DynamicE, AdapterDynamic>  //搜索框显示对象

    /**
     * 搜索框加载数据
     */
    override fun loadData(page: Int, keyword: String?) {
        // The !! throws if the layer passes a null keyword; the page here comes from the layer,
        // not from this activity's page field.
        mPresenter?.queryArticleNews(keyword!!, page)
    }

    /**
     * 点击搜索框中某项时获取对应的值
     */
    override fun onItemClick(item: DynamicE) {
        launchActivity(DetailsActivity.newsIntent(this, item))
    }

    override fun layerDismiss() {
        isSearch = false
    }
}
