/*
 * Gives activities opened from a notification click the same base as IBaseActivity, but on
 * IBaseUmengNotifyClickActivity. Density depends on the orientation and on whether the device is a
 * pad. The toolbar margin comes from the window's visible frame each time focus changes. A
 * notification message's non-blank "body" extra is passed to the abstract handlePushMsg. The
 * counted loading dialog, snackbar messages and onDestroy cleanup work as in IBaseActivity.
 */
package com.zenvevel.common.base

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MarginLayoutParamsCompat

import com.zenvevel.common.R
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.StatusBarUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils

import me.jessyan.autosize.AutoSizeCompat

import per.goweii.anylayer.Layer

abstract class IUmengNotifyClickActivity<P : IPresenter> :
    IBaseUmengNotifyClickActivity<P>(),
    BaseView {

    protected var timer: RxTimer? = null
    protected var page: Int = 0
    protected var pageCount = 1

    /**
     * Picks the AutoSize base on each call. Orientation 2 is Configuration.ORIENTATION_LANDSCAPE
     * and converts with a width size of 1334. A pad in portrait uses 1333.3334, and any other
     * device uses the global AutoSize setting.
     */
    override fun getResources(): Resources {
        if (useAutoSize()) {
            val resources = super.getResources()
            if (resources.getConfiguration().orientation == 2) {
                AutoSizeCompat.autoConvertDensity(
                    super.getResources(),
                    1334.0f,
                    true
                )
            } else if (DeviceUtil.isPad(baseContext)) {
                AutoSizeCompat.autoConvertDensity(
                    super.getResources(),
                    1333.3334f,
                    true
                )
            } else {
                AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            }
        }
        return super.getResources()
    }

    /**
     * Runs each time the window gains or loses focus. It sets the toolbar's top margin to the top
     * of the visible display frame, for example 63 px below a 63 px status bar, or 0 when nothing
     * covers the top. Until the first focus change, the layout's own margin applies.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val toolbar = findViewById<View>(R.id.toolbar)
        if (toolbar != null) {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            val leftMargin = if (toolbar.layoutParams is ViewGroup.MarginLayoutParams)
                MarginLayoutParamsCompat.getMarginStart(toolbar.layoutParams as ViewGroup.MarginLayoutParams)
            else 0
            val topMargin = r.top
            val rightMargin = if (toolbar.layoutParams is ViewGroup.MarginLayoutParams)
                MarginLayoutParamsCompat.getMarginEnd(toolbar.layoutParams as ViewGroup.MarginLayoutParams)
            else 0
            DeviceUtil.setMargins(
                toolbar,
                leftMargin,
                topMargin,
                rightMargin,
                (toolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
        }
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        if (useTransparentStatusBar())
            StatusBarUtil.setStatusBarTransparent(this)
        return super.onCreateView(name, context, attrs)
    }

    private var showLoadingCount: Int = 0
    private var loadingView: Layer? = null

    /**
     * Counted like IBaseActivity: each showLoading needs a hideLoading, and the shared dialog
     * closes only when the count returns to 0.
     */
    override fun showLoading() {
        showLoadingCount++
        if (loadingView == null) {
            loadingView = DialogUtil.showLoading(this)
        }
        loadingView?.let {
            if (!it.isShow) it.show()
        }
    }

    override fun hideLoading() {
        showLoadingCount--
        loadingView?.let {
            if (it.isShow && showLoadingCount == 0) {
                it.dismiss()
            }
        }
    }

    override fun showMessage(message: String) {
        ArmsUtils.snackbarText(message)
    }

    override fun showMessage(msg: Int) {
        showMessage(resources.getString(msg))
    }

    fun launchActivity(cls: Class<*>) {
        launchActivity(Intent(this, cls))
    }

    override fun killMyself() {
        finish()
    }

    /**
     * Clears the count and closes the dialog even if hides are still owed, then cancels any timer
     * a subclass started.
     */
    override fun onDestroy() {
        showLoadingCount = 0
        loadingView?.let {
            if (it.isShow) it.dismiss()
        }

        timer?.cancel()
        super.onDestroy()
    }

    override fun useFragment(): Boolean {
        return false
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun useEventBus(): Boolean {
        return false
    }

    open fun useAutoSize() = true

    open fun useTransparentStatusBar() = true

    /**
     * Ignores a null intent and a missing, empty or blank "body" extra; only real text reaches
     * handlePushMsg.
     */
    override fun onMessage(intent: Intent?) {
        super.onMessage(intent)
        intent?.getStringExtra("body")?.let {
            if (!it.isNullOrBlank()) {
                handlePushMsg(it)
            }
        }
    }

    /**
     * Gets the raw body string of the notification; parsing and navigation are up to the subclass.
     */
    abstract fun handlePushMsg(msgBody: String)
}
