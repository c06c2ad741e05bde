/*
 * Base activity for the app's MVP screens. It changes screen density through AutoSize on every
 * resources lookup, moves the toolbar below the status bar and can make the status bar
 * transparent. Loading is shown by a counted dialog, messages appear as snackbars, and a tap
 * outside a focused EditText hides the keyboard. onDestroy resets the loading count, closes the
 * dialog and cancels the timer. Subclasses can turn off AutoSize or the transparent bar by
 * overriding the two open hooks. Dependency injection setup is empty here, and fragment and
 * EventBus support are both off.
 */
package com.zenvevel.common.base

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.MarginLayoutParamsCompat

import com.zenvevel.common.R
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.StatusBarUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.gyf.immersionbar.ImmersionBar
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DeviceUtils

import me.jessyan.autosize.AutoSizeCompat

import per.goweii.anylayer.Layer

abstract class IBaseActivity<P : IPresenter> : BaseActivity<P>(), BaseView {
    /**
     * A subclass can start this timer; onDestroy cancels it.
     */
    protected var timer: RxTimer? = null
    protected var page: Int = 0
    protected var pageCount = 1

    /**
     * Applies the AutoSize density on every call before handing back resources, so dimensions read
     * through this activity use the adapted density.
     */
    override fun getResources(): Resources {
        if (useAutoSize())
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        return super.getResources()
    }

    /**
     * After inflating, sets the top margin of R.id.toolbar to the status bar height, so with a 72
     * px status bar the toolbar starts 72 px down. The start, end and bottom margins are kept, or
     * set to 0 when the params are not margin params. Layouts without a toolbar are left as they
     * are.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        val statusBarHeight: Int = ImmersionBar.getStatusBarHeight(this)
        findViewById<View>(R.id.toolbar)?.let {
            val leftMargin = if (it.layoutParams is ViewGroup.MarginLayoutParams)
                MarginLayoutParamsCompat.getMarginStart(it.layoutParams as ViewGroup.MarginLayoutParams)
            else 0
            val rightMargin = if (it.layoutParams is ViewGroup.MarginLayoutParams)
                MarginLayoutParamsCompat.getMarginEnd(it.layoutParams as ViewGroup.MarginLayoutParams)
            else 0
            DeviceUtil.setMargins(
                it,
                leftMargin,
                statusBarHeight,
                rightMargin,
                (it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
        }
    }

    // The title a screen sets shows in its toolbar's title view, over the layout's own text.
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        findViewById<TextView>(R.id.toolbar_title)?.text = title
    }

    /**
     * The layout inflater may call this once for each view it creates, so the status bar is made
     * transparent before the content shows.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        if (useTransparentStatusBar()) {
            StatusBarUtil.setStatusBarTransparent(this)
        }
        return super.onCreateView(name, context, attrs)
    }

    /**
     * Counts showLoading calls that still wait for a matching hideLoading. Two requests raise it
     * to 2, the first hide brings it to 1 and the dialog stays, and the second hide brings it to 0
     * and closes it.
     */
    private var showLoadingCount: Int = 0
    private var loadingView: Layer? = null

    /**
     * The dialog is made once on the first call and reused afterwards; later calls only show it
     * again if it is hidden.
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
            if (it.isShow && showLoadingCount == 0)
                it.dismiss()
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

    //region 点击空白处使其失去焦点
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Checks only on ACTION_DOWN, so the keyboard closes at the start of a tap; the event is
        // always passed on afterwards.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                DeviceUtils.hideSoftKeyboard(baseContext, v)
                v?.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns true only when the focused view is an EditText and the touch is outside its window
     * rectangle. A field at left 40 that is 200 wide spans 40 to 240, so a touch at x 250 hides
     * the keyboard. Its edges count as outside, because the comparisons are strict.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    //endregion

    override fun onDestroy() {
        // Resets the counter and closes the dialog no matter how many hides are still owed, so a
        // destroyed screen does not leave the dialog up.
        showLoadingCount = 0
        loadingView?.let {
            if (it.isShow)
                it.dismiss()
        }
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Screens built on this base do not host fragments through the framework's fragment support.
     */
    override fun useFragment(): Boolean {
        return false
    }

    /**
     * Left empty, so no dependencies are injected here; subclasses that need them override it.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    open fun useAutoSize() = true

    open fun useTransparentStatusBar() = true

    /**
     * EventBus registration is off unless a subclass turns it on.
     */
    override fun useEventBus(): Boolean {
        return false
    }
}
