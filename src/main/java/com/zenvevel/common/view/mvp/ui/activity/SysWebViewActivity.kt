/*
 * Plain WebView page that shows a title and loads a URL, both read from the Intent extras "title"
 * and "url". onCreateView makes the status bar transparent while the layout inflates. The
 * setContentView override then moves the toolbar down by the status bar height. The page is set up
 * and loaded only when both extras are non-blank; otherwise only the title is shown.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import com.zenvevel.common.R
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.StatusBarUtil
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_sys_web_view.*

class SysWebViewActivity : AppCompatActivity() {

    private var title:String? = null

    private var url:String? = null

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // Runs while the layout inflates, so the transparent status bar is set before the toolbar
        // margin is adjusted.
        StatusBarUtil.setStatusBarTransparent(this)
        return super.onCreateView(name, context, attrs)
    }

    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(layoutResID)
        // The toolbar's top margin becomes the status bar height, e.g. 72 px. Start, end and
        // bottom margins are kept, and bottom falls back to 0 when the params carry no margins.
        val height = ImmersionBar.getStatusBarHeight(this)
        findViewById<View?>(R.id.toolbar)?.let {
            DeviceUtil.setMargins(it, it.marginStart, height, it.marginEnd, (it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin?:0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sys_web_view)
        title = intent.getStringExtra("title")
        url = intent.getStringExtra("url")

        setTitle(title)
        toolbar_title.text = title
        // Both values must be non-blank: an empty title with a valid url loads nothing.
        if (title != null && title!!.isNotBlank() && url != null && url!!.isNotBlank()) {
            initWebView()
            webView.loadUrl(url)
        }
    }

    // Must run before loadUrl so the settings and clients apply to the first page.
    private fun initWebView() {
        webView.isHorizontalScrollBarEnabled = false//水平不显示
        webView.isVerticalScrollBarEnabled = false //垂直不显示
        webView.overScrollMode = WebView.OVER_SCROLL_NEVER //不显示OverScroll效果
        val webSettings = webView.settings
        webSettings.loadsImagesAutomatically = true
        webSettings.useWideViewPort = true   //将图片调整到适合WebView的大小
        webSettings.javaScriptEnabled = true //支持JavaScript
        webSettings.javaScriptCanOpenWindowsAutomatically = true//是否使用javascript的方法webbrowser.open打开新窗口，默认false
        webSettings.setDefaultTextEncodingName("UTF-8")//设置字符编码
        // File URLs may not read other origins or other files.
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.setSupportZoom(false)

        webView.webChromeClient = com.just.agentweb.WebChromeClient()
        webView.webViewClient = com.just.agentweb.WebViewClient()
    }
}
