/*
 * Shows one news item that arrives in the intent. Its title, time, publisher and source go into
 * text views, its body into one of two web views, and any attached files into a list. A news_type
 * of 1 treats news as an address and loads it through AgentWeb inside webContent; any other value
 * treats it as HTML for the layout's webView. Tapping a file either opens a local copy or starts a
 * download, and a later event-bus post redraws that row.
 */
package com.zenvevel.dynamic.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.dynamic.R
import com.zenvevel.dynamic.di.component.DaggerDetailsComponent
import com.zenvevel.dynamic.di.module.DetailsModule
import com.zenvevel.dynamic.entity.DynamicE
import com.zenvevel.dynamic.mvp.contract.DetailsContract
import com.zenvevel.dynamic.mvp.presenter.DetailsPresenter
import com.zenvevel.common.base.AdapterFileList
import com.jess.arms.di.component.AppComponent
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

import javax.inject.Inject

import kotlinx.android.synthetic.main.dynamic_activity_details.*

import org.simple.eventbus.Subscriber

class DetailsActivity : IBaseActivity<DetailsPresenter>(), DetailsContract.View, RefreshRecyclerView.OnItemClickCallBack {

    companion object {
        /**
         * The extra key here must stay equal to the one that initData reads.
         */
        fun newsIntent(activity: Activity, dynamicE: DynamicE): Intent {
            return Intent(activity, DetailsActivity::class.java).apply {
                putExtra("dynamicE", dynamicE)
            }
        }
    }

    @Inject
    lateinit var adapter: AdapterFileList

    /**
     * This is the row last sent to DownloadFileActivity, and changeFileStatus redraws it. A later
     * tap on another uncached file overwrites it.
     */
    private var posItem: Int = 0
    /**
     * This is set only on the news_type 1 path, so the lifecycle overrides check isInitialized
     * before they use it.
     */
    private lateinit var agentWeb: AgentWeb
    private lateinit var dynamicE: DynamicE
    private lateinit var webSettings: WebSettings

    /**
     * This opts into the event bus, which changeFileStatus needs in order to receive
     * change_file_status posts.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerDetailsComponent.builder().appComponent(appComponent).detailsModule(DetailsModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.dynamic_activity_details
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.dynamic_project_details)
        // The extra is required: if it is missing, casting null to DynamicE throws.
        dynamicE = intent.getParcelableExtra<DynamicE>("dynamicE") as DynamicE

        tvName.text = dynamicE.news_title
        tvTime.text = dynamicE.news_time
        tvPublisher.text = dynamicE.account_name
        tvSource.text = "来源：" + dynamicE.news_from
        // Only one web area is visible at a time. With type 1 news is an address; with any other
        // value it is inline HTML with an about:blank base.
        if (dynamicE.news_type == 1) {
            initAgentWeb()
            webContent.visibility = View.VISIBLE
            webView.visibility = View.GONE
        } else {
            initWebSetting()
            webContent.visibility = View.GONE
            webView.visibility = View.VISIBLE
            webView.loadDataWithBaseURL("about:blank", dynamicE.news, "text/html", "UTF-8", null)
        }

        // This activity is the item-click callback, so taps reach onItemClick. An empty or null
        // file_list hides the whole file section.
        fileList.init(LinearLayoutManager(this), adapter, null, null, false, this)
        if (!dynamicE.file_list.isNullOrEmpty()) {
            layoutFile.visibility = View.VISIBLE
            adapter.setNewData(dynamicE.file_list)
        } else {
            layoutFile.visibility = View.GONE
        }
    }

    private fun initAgentWeb() {
        // This local WebView shadows the layout's webView. AgentWeb hosts the new view inside
        // webContent and navigates it to news.
        val webView = WebView(this)
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.overScrollMode = WebView.OVER_SCROLL_NEVER
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContent, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件。
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.color_theme))
                .setWebViewClient(WebViewClient())
                .setWebChromeClient(WebChromeClient())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) // 严格模式
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) //打开其他页面时，弹窗质询用户前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .setWebView(webView)
                .createAgentWeb()
                .ready()
                .go(dynamicE.news)
    }

    private fun initWebSetting() {
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.overScrollMode = WebView.OVER_SCROLL_NEVER
        webSettings = webView.settings
        webSettings.loadsImagesAutomatically = true
        webSettings.useWideViewPort = true
        webSettings.javaScriptEnabled = true//支持js
        webSettings.javaScriptCanOpenWindowsAutomatically = true//让JavaScript可以自动打开windows
        webSettings.defaultTextEncodingName = "UTF-8"//设置字符编码
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccessFromFileURLs = false
        //不支持屏幕缩放
        webSettings.setSupportZoom(false)
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebViewClient()
    }

    override fun onItemClick(position: Int) {
        // A file is matched by its url. A local copy is opened directly, and a null path does
        // nothing. Otherwise the position is remembered and the file is sent to
        // DownloadFileActivity as a Parcelable.
        val fileE = adapter.data[position]
        if (FileUtil.hasFile(this, fileE.url)) {//如果文件存在直接查看
            val filePath = FileUtil.getFilePathByUrl(this@DetailsActivity, fileE.url)
            if (filePath != null) {
                FileUtil.openFile(this@DetailsActivity, filePath)
            }
        } else {
            posItem = position
            val intent = Intent(this, DownloadFileActivity::class.java)
            intent.putExtra("fileInfo", fileE as Parcelable)
            launchActivity(intent)
        }
    }

    override fun onPause() {
        // Pause, resume and destroy are forwarded to AgentWeb before the base call, but only when
        // the type 1 path has created it.
        if (::agentWeb.isInitialized) agentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        if (::agentWeb.isInitialized) agentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        if (::agentWeb.isInitialized) agentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    /**
     * The Int payload is never read. The post only makes the adapter redraw posItem's row.
     */
    @Subscriber(tag = "change_file_status")
    fun changeFileStatus(eventBusObject: EventBusObject<Int>) {
        adapter.notifyItemChanged(posItem)
    }
}
