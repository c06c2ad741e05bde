package com.zenvevel.common.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenvevel.common.view.layer.DialogUtil
import com.jess.arms.base.BaseFragment
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils

import per.goweii.anylayer.Layer

/**
 * Shared fragment base, the twin of IBaseActivity: initView returns the layout, nested loading
 * calls are counted, and onLazyLoad runs once the fragment is first shown to the user.
 */
abstract class IBaseFragment<P : IPresenter> : BaseFragment<P>(), BaseView {
    protected var page: Int = 0
    protected var pageCount = 1

    /**
     * True once onLazyLoad has run for the current view; a new view (after onDestroyView) loads
     * again when it is shown.
     */
    private var isLazyLoaded = false

    /**
     * The layout of this fragment.
     */
    abstract fun initView(): Int

    /**
     * Runs once, the first time the fragment is visible to the user: resumed, not hidden, and the
     * current page of its pager.
     */
    abstract fun onLazyLoad()

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(initView(), container, false)

    override fun onResume() {
        super.onResume()
        lazyLoadIfVisible()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A pager marks its current page before or after resuming it; both orders end here or in
        // onResume.
        if (isResumed) lazyLoadIfVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isResumed) lazyLoadIfVisible()
    }

    @Suppress("DEPRECATION")
    private fun lazyLoadIfVisible() {
        if (!isLazyLoaded && userVisibleHint && !isHidden && view != null) {
            isLazyLoaded = true
            onLazyLoad()
        }
    }

    /**
     * Number of open showLoading calls; the one dialog closes only when every call is matched by
     * hideLoading.
     */
    private var showLoadingCount: Int = 0
    private var loadingView: Layer? = null

    override fun showLoading() {
        showLoadingCount++
        if (loadingView == null) {
            loadingView = activity?.let { DialogUtil.showLoading(it) }
        }
        loadingView?.let {
            if (!it.isShow) it.show()
        }
    }

    override fun hideLoading() {
        // The count has to come back to exactly zero for the dialog to close.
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
        launchActivity(Intent(activity, cls))
    }

    override fun onDestroyView() {
        // A pager may drop the view of a far page and build it again later; the new view is empty,
        // so it loads again when shown.
        isLazyLoaded = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The count is reset and the dialog closed before the fragment goes away.
        showLoadingCount = 0
        loadingView?.let {
            if (it.isShow)
                it.dismiss()
        }
        super.onDestroy()
    }

    override fun useEventBus(): Boolean {
        return false
    }
}
