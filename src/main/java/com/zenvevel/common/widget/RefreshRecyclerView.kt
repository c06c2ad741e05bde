package com.zenvevel.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * A list with pull-to-refresh and load-more. Pulling down at the top past the threshold, or
 * forceRefresh, starts a refresh; scrolling to the end starts a load-more. The host loads the
 * page and answers with notifyData (a refresh replaces the rows, a load-more appends them),
 * setNoMore or loadFail. An empty list shows the empty view.
 */
class RefreshRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    interface OnRefreshCallBack {
        fun onRefresh()
    }

    interface OnLoadMoreCallBack {
        fun onLoadMore()
    }

    interface OnItemClickCallBack {
        fun onItemClick(position: Int)
    }

    interface OnItemChildClickCallBack {
        fun onItemChildClick(position: Int, clickId: Int)
    }

    val recyclerView: RecyclerView = RecyclerView(context)

    /** The adapter given to init. */
    var adappter: BaseQuickAdapter<*, *>? = null
        private set

    /** True from the start of a refresh until the host answers. */
    var isRefreshing: Boolean = false
        private set

    private var isLoadingMore = false
    private var noMore = false
    private var enableRefresh = true
    private var enableLoadMore = true
    private var onRefreshCallBack: OnRefreshCallBack? = null
    private var onLoadMoreCallBack: OnLoadMoreCallBack? = null

    private val header: TextView
    private val footer: TextView
    private var emptyView: View
    private val content = LinearLayout(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val pullThreshold = dp(64)
    private var downY = 0f
    private var pulling = false

    init {
        content.orientation = LinearLayout.VERTICAL
        header = stateText()
        header.visibility = View.GONE
        footer = stateText()
        footer.visibility = View.GONE
        content.addView(header, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pullThreshold))
        content.addView(recyclerView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        content.addView(footer, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(40)))
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        emptyView = defaultEmptyView()
        emptyView.visibility = View.GONE
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) startLoadMore()
            }
        })
    }

    /**
     * Sets up the list. A null callback turns its gesture off; isDivider draws a line between
     * rows; emptyLayoutId replaces the default "暂无数据" empty view.
     */
    fun init(
            layoutManager: RecyclerView.LayoutManager,
            adapter: BaseQuickAdapter<*, *>,
            onRefreshCallBack: OnRefreshCallBack?,
            onLoadMoreCallBack: OnLoadMoreCallBack?,
            isDivider: Boolean = false,
            onItemClickCallBack: OnItemClickCallBack? = null,
            onItemChildClickCallBack: OnItemChildClickCallBack? = null,
            emptyLayoutId: Int = 0
    ) {
        this.onRefreshCallBack = onRefreshCallBack
        this.onLoadMoreCallBack = onLoadMoreCallBack
        this.adappter = adapter
        recyclerView.layoutManager = layoutManager
        if (isDivider) recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = adapter
        onItemClickCallBack?.let { callBack ->
            adapter.setOnItemClickListener { _, _, position -> callBack.onItemClick(position) }
        }
        onItemChildClickCallBack?.let { callBack ->
            adapter.setOnItemChildClickListener { _, view, position -> callBack.onItemChildClick(position, view.id) }
        }
        if (emptyLayoutId != 0) {
            removeView(emptyView)
            emptyView = LayoutInflater.from(context).inflate(emptyLayoutId, this, false)
            emptyView.visibility = View.GONE
            addView(emptyView)
        }
    }

    fun setEnableRefresh(enable: Boolean) {
        enableRefresh = enable
    }

    fun setEnableLoadMore(enable: Boolean) {
        enableLoadMore = enable
    }

    /**
     * Starts a refresh as if the user had pulled, whether or not the gesture is enabled.
     */
    fun forceRefresh() {
        val callBack = onRefreshCallBack ?: return
        isRefreshing = true
        isLoadingMore = false
        noMore = false
        footer.visibility = View.GONE
        header.text = "正在刷新…"
        header.visibility = View.VISIBLE
        callBack.onRefresh()
    }

    /**
     * The host's answer with one page of rows: after a load-more they are appended, otherwise they
     * replace the list. noMore stops further load-mores until the next refresh.
     */
    fun notifyData(data: List<*>?, noMore: Boolean = false) {
        @Suppress("UNCHECKED_CAST")
        val adapter = adappter as? BaseQuickAdapter<Any?, BaseViewHolder>
        if (adapter != null) {
            val rows = data.orEmpty()
            if (isLoadingMore) {
                adapter.data.addAll(rows)
                adapter.notifyDataSetChanged()
            } else {
                adapter.setNewData(ArrayList<Any?>(rows))
            }
        }
        this.noMore = noMore
        finish()
        if (noMore && !adapter?.data.isNullOrEmpty()) showNoMore()
    }

    /**
     * Nothing more to load: the current load-more ends and no other starts until a refresh.
     */
    fun setNoMore() {
        noMore = true
        finish()
        if (!adappter?.data.isNullOrEmpty()) showNoMore()
    }

    /**
     * The request failed: the refresh or load-more ends and the rows stay as they were.
     */
    fun loadFail() {
        finish()
    }

    /**
     * Empties the list.
     */
    fun clear() {
        @Suppress("UNCHECKED_CAST")
        (adappter as? BaseQuickAdapter<Any?, BaseViewHolder>)?.setNewData(ArrayList<Any?>())
        noMore = false
        finish()
    }

    private fun finish() {
        isRefreshing = false
        isLoadingMore = false
        header.visibility = View.GONE
        footer.visibility = View.GONE
        emptyView.visibility = if ((adappter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
    }

    private fun showNoMore() {
        footer.text = "没有更多了"
        footer.visibility = View.VISIBLE
    }

    private fun startLoadMore() {
        val callBack = onLoadMoreCallBack ?: return
        if (!enableLoadMore || isLoadingMore || isRefreshing || noMore) return
        isLoadingMore = true
        footer.text = "正在加载…"
        footer.visibility = View.VISIBLE
        callBack.onLoadMore()
    }

    private fun canPull(): Boolean =
            enableRefresh && onRefreshCallBack != null && !isRefreshing && !isLoadingMore && !recyclerView.canScrollVertically(-1)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (canPull() && ev.y - downY > touchSlop) {
                    pulling = true
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!pulling) return super.onTouchEvent(event)
        val distance = (event.y - downY).coerceAtLeast(0f) / 2
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                header.text = if (distance >= pullThreshold) "释放立即刷新" else "下拉刷新"
                header.visibility = View.VISIBLE
                // The header slides in from above as the finger moves down.
                content.translationY = distance - pullThreshold
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pulling = false
                content.translationY = 0f
                if (event.actionMasked == MotionEvent.ACTION_UP && distance >= pullThreshold) forceRefresh()
                else header.visibility = View.GONE
            }
        }
        return true
    }

    private fun stateText(): TextView {
        val tv = TextView(context)
        tv.gravity = Gravity.CENTER
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        tv.setTextColor(Color.parseColor("#999999"))
        return tv
    }

    private fun defaultEmptyView(): View {
        val tv = stateText()
        tv.text = "暂无数据"
        return tv
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
