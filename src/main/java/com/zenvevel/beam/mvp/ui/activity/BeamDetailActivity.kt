/*
 * Loads the page from the "url" extra into an AgentWeb view and offers to share that page. When
 * the extra is missing or blank, initData returns before any web view is built. In that case
 * agentWeb stays null and the lifecycle hooks skip it. btnClick builds the share payload from the
 * same url and the activity title. onActivityResult passes results on to the share SDK.
 */
package com.zenvevel.beam.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamDetailComponent
import com.zenvevel.beam.di.module.BeamDetailModule
import com.zenvevel.beam.mvp.contract.BeamDetailContract
import com.zenvevel.beam.mvp.presenter.BeamDetailPresenter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.view.layer.DialogUtil
import com.jess.arms.di.component.AppComponent
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.beam_activity_detail.*

class BeamDetailActivity : IBaseActivity<BeamDetailPresenter>(), BeamDetailContract.View {
    // Null until initAgentWeb runs. The pause, resume and destroy hooks reach its web lifecycle
    // only when it has been set.
    private var agentWeb: AgentWeb? = null
    private var url: String? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerBeamDetailComponent
                .builder()
                .appComponent(appComponent)
                .beamDetailModule(BeamDetailModule(this))
                .build()
                .inject(this)
    }
    override fun initView(savedInstanceState: Bundle?): Int = R.layout.beam_activity_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.beam_title)
        url = intent.getStringExtra("url")
        if (url.isNullOrBlank()) return

        initAgentWeb()
    }

    private fun initAgentWeb() {
        // Created here with scroll bars and the overscroll effect turned off, then handed to
        // AgentWeb through setWebView.
        val webView = WebView(this)
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        // The web view fills webContent. STRICT_CHECK is AgentWeb's strictest security setting.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContent, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.color_theme))
                .setWebViewClient(WebViewClient())
                .setWebChromeClient(WebChromeClient())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .setWebView(webView)
                .createAgentWeb()
                .ready()
                .go(url)
    }

    // Has the public View-parameter form used by layout onClick handlers. Only the btnShare id
    // does anything.
    fun btnClick(view: View) {
        if (view.id == R.id.btnShare) {
            // Returns without sharing when no url was passed in.
            val web = UMWeb(url ?: return)
            // The title is taken from the activity title set in initData. The description is fixed
            // text, and the thumbnail is the round app logo.
            web.title = title.toString()
            web.description = "梁场详情"
            web.setThumb(UMImage(this, R.mipmap.app_logo_round))
            val action = ShareAction(this).withMedia(web)
            DialogUtil.showShareDialog(this, action)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passed to the share SDK after super, so it receives results from activities started
        // while sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        // The web view is paused before the activity's own onPause, and destroyed before
        // super.onDestroy below.
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

}
