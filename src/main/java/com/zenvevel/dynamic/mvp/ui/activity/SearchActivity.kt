/*
 * Lets the user type a keyword, then fills a list with locally built sample items and opens a
 * detail screen for a tapped item. A search starts from the search button or the keyboard's search
 * action; both read the trimmed keyword, refuse blank input with a toast and otherwise call
 * forceRefresh on the list view, while onRefresh and onLoadMore rebuild the sample list through
 * initMyData. A text watcher keeps keyWord in step with the field and enables refresh, load-more
 * and the delete button only while the text is not blank. getFocusSearch is the one place that
 * moves focus and the soft keyboard.
 */
package com.zenvevel.dynamic.mvp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.dynamic.R
import com.zenvevel.dynamic.di.component.DaggerSearchComponent
import com.zenvevel.dynamic.di.module.SearchModule
import com.zenvevel.dynamic.entity.DynamicE
import com.zenvevel.dynamic.mvp.contract.SearchContract
import com.zenvevel.dynamic.mvp.presenter.SearchPresenter
import com.zenvevel.dynamic.mvp.ui.adapter.AdapterDynamic
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.dynamic_activity_search.*
import javax.inject.Inject

/**
 * 搜索页面
 */
class SearchActivity : IBaseActivity<SearchPresenter>(), SearchContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack {
    /**
     * Because adapter is lateinit, initData would throw if it read the adapter before this
     * injection had filled it.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSearchComponent
                .builder()
                .appComponent(appComponent)
                .searchModule(SearchModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.dynamic_activity_search
    }

    override fun initData(savedInstanceState: Bundle?) {
        initSearchListener()
        listView.init(LinearLayoutManager(this), adapter, this, this, false, this
                , null, R.layout.dynamic_default_empty_layout)
        // The screen opens with the field focused and the keyboard shown.
        getFocusSearch(true)
        listView.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // Refresh and load-more start disabled because the field starts empty; the text watcher
        // switches them on once non-blank text is typed.
        listView.setEnableRefresh(false)
        listView.setEnableLoadMore(false)
    }

    @Inject
    lateinit var adapter: AdapterDynamic
    private var keyWord = ""//记录搜索关键字

    fun btnClick(view: View) {
        when (view.id) {
            R.id.ivSearch -> {
                // Trimming means input of only spaces counts as blank and is rejected below.
                keyWord = etSearch.text.toString().trim()
                if (keyWord.isNullOrBlank()) {
                    ToastUtil.show(this, "请输入搜索关键词")
                } else {
                    getFocusSearch(false)
                    listView.forceRefresh()
                }
            }
            // Clearing the text also fires the text watcher, which hides this button and disables
            // refresh and load-more; the adapter is emptied directly rather than through the list
            // view.
            R.id.ivDelete -> {
                keyWord = ""
                etSearch.setText("")
                adapter.data.clear()
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun initMyData() {
        // Builds 20 sample items; for i from 1 to 20 the first constructor argument runs from 31
        // to 50 and the title and source strings carry the same number.
        val listOne = arrayListOf<DynamicE>()
        for (i in 1..20) { //假数据
            listOne.add(DynamicE(30 + i, "搜索标题" + i, "搜索来源" + i
                    , "2019-06-${9 + i} 10:05:21", "2019-11-${9 + i}", 2
                    , "<p>搜索说法水电费</p>", 18, "2019-07-${9 + i} 19:35:42"
                    , 18, "15500000000", "CC", "搜索工作", 1, arrayListOf()))
        }
        // The keyword cc turns into an empty result; any other keyword gets all 20 items, and the
        // keyword plays no other part in the data.
        if (keyWord == "cc") listOne.clear()
        // Each call hands over the same 20 items whatever the value of page.
        listView.notifyData(listOne)
    }

    override fun onRefresh() {
        page = 0
        initMyData()
    }

    override fun onLoadMore() {
        page = page + 1
        // Example: if pageCount is 3, the load-more that makes page 3 only marks the list as
        // having no more.
        if (page < pageCount) {
            initMyData()
        } else {
            listView.setNoMore()
        }
    }

    override fun onItemClick(position: Int) {
        // Hides the keyboard before opening details so it is not left up over the next screen.
        getFocusSearch(false)
        val entity = adapter.data[position]
        launchActivity(DetailsActivity.newsIntent(this, entity))
    }

    /**
     * 监听事件
     */
    private fun initSearchListener() {
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles the
        // touch after focus is dropped.
        listView.recyclerView.setOnTouchListener { _, _ -> getFocusSearch(false);false }
        listView.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 开始拖动列表时收起键盘
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    getFocusSearch(false)
                }
            }
        })

        etSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Both afterTextChanged and onTextChanged set the keyword from the current text,
                // so either one leaves the same trimmed value.
                keyWord = s.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keyWord = s.toString().trim()
                // Whitespace-only text counts as empty: refresh and load-more are turned off so no
                // list load can start, and the delete button is hidden.
                if (keyWord.isNullOrBlank()) {
                    listView.setEnableRefresh(false)
                    listView.setEnableLoadMore(false)
                    ivDelete.visibility = View.GONE
                } else {
                    listView.setEnableRefresh(true)
                    listView.setEnableLoadMore(true)
                    ivDelete.visibility = View.VISIBLE
                }

            }
        })
        // Only IME_ACTION_SEARCH is handled and consumed by returning true; other actions return
        // false and keep the editor's default handling.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    keyWord = etSearch.text.toString().trim()
                    // The keyboard hides even when the keyword is blank and only the toast
                    // follows.
                    getFocusSearch(false)
                    if (keyWord.isNullOrBlank()) {
                        ToastUtil.show(this, "请输入搜索关键词")
                    } else {
                        listView.forceRefresh()
                    }
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        // Tapping the field restores the focusability that getFocusSearch(false) removed and
        // reopens the keyboard.
        etSearch.setOnClickListener { getFocusSearch(true) }
    }

    /**
     * 获取焦点 检索
     */
    private fun getFocusSearch(isFocus: Boolean) {
        // The field is made focusable again before requestFocus, since the false branch turns
        // isFocusable off and a non-focusable view cannot take focus.
        if (isFocus) {
            etSearch.isFocusable = true
            etSearch.isFocusableInTouchMode = true
            etSearch.requestFocus()
            etSearch.findFocus()
            KeyBoardUtil.showSoftInput(etSearch)
        } else {
            // Turning focusability off, not only clearing focus, keeps the field from regaining
            // focus until the true branch runs.
            etSearch.isFocusable = false
            etSearch.clearFocus()
            KeyBoardUtil.hideSoftInput(this, etSearch)
        }
    }

}
