/*
 * Runs a keyword search for article news and passes each result page to the view. queryArticleNews
 * builds the request from its two arguments and asks the model for it. Each emitted response goes
 * to setQueryArticleNewsSuc, and failures go to the injected error handler.
 */
package com.zenvevel.dynamic.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.dynamic.entity.DynamicE
import com.zenvevel.dynamic.mvp.contract.HomeContract
import com.zenvevel.dynamic.request.RQueryArticleNews
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class HomePresenter @Inject constructor(model: HomeContract.Model, rootView: HomeContract.View) : BasePresenter<HomeContract.Model, HomeContract.View>(model, rootView) {

    /**
     * These fields are injected after the constructor runs, so they must not be used in
     * constructor or init code.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun queryArticleNews(keywords: String, page: Int) {
        // The page argument is forwarded as it is, so the caller owns the paging count. Each call
        // starts a new subscription.
        mModel.queryArticleNews(RQueryArticleNews(keywords = keywords, page = page))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<DynamicE>>(mErrorHandler) {
                    override fun onNext(resp: NetListExt<DynamicE>) {
                        mRootView.setQueryArticleNewsSuc(resp)
                    }
                })
    }

}
