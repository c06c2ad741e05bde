/*
 * Search dialog on AnyLayer that keeps a keyword history per tableTag in AppDataBase, shows it as
 * tappable chips, and pages results through a caller-supplied Callback. A search clears the
 * adapter, stores the keyword and asks callback.loadData for page 0. The caller must then answer
 * with updateData or loadError, because only those clear the isLoad flag that blocks further
 * searches and load-more requests. The page and pageCount fields decide when the list reports no
 * more data. The lateinit views must be assigned before any handler or init method runs.
 */
package com.zenvevel.common.widget.searchview

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.R
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.database.AppDataBase
import com.zenvevel.common.database.entity.KeywordEntity
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.widget.FlowTvLayout
import com.zenvevel.common.widget.RefreshRecyclerView

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

class SearchLayer<T, A : BaseAdapter<T>>(aty: Activity,
                                         private val title: String,
                                         private val tableTag: String,
                                         private val adapter: A,
                                         val callback: Callback<T>,
                                         val autoFocus: Boolean = false)
    : RefreshRecyclerView.OnLoadMoreCallBack,
        RefreshRecyclerView.OnItemClickCallBack,
        View.OnClickListener, FlowTvLayout.OnClickListener {
    lateinit var tvContent: EditText
    private val layer: Layer
    lateinit var flowTvLayout: FlowTvLayout
    lateinit var listView: RefreshRecyclerView
    lateinit var loadingView: ProgressBar
    lateinit var keywordLayout: View
    /**
     * Zero-based index of the page most recently requested or about to be requested.
     */
    private var page = 0
    private var keyword: String? = null
    var context: Context = aty.baseContext
    /**
     * Starts at 1 so a load-more before any result moves page to 1 and stops at once.
     */
    private var pageCount = 1
    /**
     * True from loadData until updateData or loadError, and it guards onLoadMore and search
     * against overlapping requests.
     */
    private var isLoad: Boolean = false

    interface Callback<T> {
        fun loadData(page: Int, keyword: String?)

        fun onItemClick(item: T)

        fun layerDismiss()
    }

    init {
        pageCount = 1
        layer = AnyLayer.dialog(aty)
                .contentView(R.layout.searchview)
                .backgroundColorRes(R.color.color_dialog_background)
                .contentAnimator(ContentAnimator())
                .onClickToDismiss(DismissClickListener(this), R.id.toolbar_back)
                .bindData(DataBinder(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSearch -> {
                // Blank or whitespace-only input is ignored and never becomes a stored keyword.
                if (!tvContent.text.isBlank())
                    search(tvContent.text.toString())
            }
            R.id.btnClear -> clearKeyword()
        }
    }

    /**
     * Tapping a history chip only fills the input, and btnSearch still has to be pressed to
     * search.
     */
    override fun onClick(text: String, position: Int, view: TextView) {
        tvContent.setText(text)
    }

    override fun onLoadMore() {
        if (isLoad) return
        // Example: with pageCount 3, pages 1 and 2 are loaded, then the next call raises page to 3
        // and marks the list as having no more.
        page++
        if (page >= pageCount) {
            listView.setNoMore()
            return
        }
        loadData()
    }

    override fun onItemClick(position: Int) {
        callback.onItemClick(adapter.data[position])
    }

    internal fun initFlowLayout() {
        flowTvLayout.setOnItemClickListener(this)
        // History for this tableTag is read on the io scheduler, mapped to chip text by
        // KeywordListMapper on the main thread, and replaces the chip list.
        AppDataBase.getDBInstance(context.applicationContext)
                .getKeywordDao()
                .getAllKeywords(tableTag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(KeywordListMapper)
                .subscribe { list, throwable -> flowTvLayout.setNewData(list) }
    }

    internal fun initListView() {
        listView.init(LinearLayoutManager(context), adapter, null, this, false, this)
    }

    private fun loadData() {
        // The flag is set before the callback, so a caller that replies synchronously through
        // updateData still leaves isLoad false afterwards.
        isLoad = true
        loadingView.visibility = View.VISIBLE
        callback.loadData(page, keyword)
    }

    internal fun search(keyword: String) {
        // A search during a load is refused with a toast rather than queued.
        if (isLoad) {
            ToastUtil.show(context, R.string.is_loading_data)
            return
        }
        adapter.setKeyword(keyword)
        // The chip appears immediately, while the database insert runs on the io scheduler with no
        // result observed.
        flowTvLayout.addItem(keyword)
        Observable.create(ObservableOnSubscribe<Any> { emitter ->
            AppDataBase.getDBInstance(context.applicationContext)
                    .getKeywordDao()
                    .insert(KeywordEntity(keyword, tableTag))
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        keywordLayout.visibility = View.GONE
        listView.visibility = View.VISIBLE
        this.keyword = keyword
        // Resetting the page and emptying the adapter before loadData makes a new keyword start
        // from the first page.
        page = 0
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        loadData()
    }

    private fun clearKeyword() {
        // Chips are removed at once, while deleteAll for this tableTag runs on the io scheduler.
        flowTvLayout.removeAll()
        Observable.create(ObservableOnSubscribe<Any> { emitter ->
            AppDataBase.getDBInstance(context.applicationContext)
                    .getKeywordDao()
                    .deleteAll(tableTag)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    fun showSearchView() {
        layer.show()
    }

    fun loadError() {
        isLoad = false
        // This undoes the increment from onLoadMore, so the next load-more requests the same page
        // again.
        page--
        loadingView.visibility = View.GONE
        listView.loadFail()
    }

    fun updateData(pageCount: Int, data: List<T>) {
        isLoad = false
        loadingView.visibility = View.GONE
        // Whatever the caller passes here sets the point where onLoadMore stops requesting pages.
        this.pageCount = pageCount
        listView.notifyData(data)
    }
}
