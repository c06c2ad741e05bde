/*
 * Loads one rectification record and its reply list for a detail screen. getDetail and getReplies
 * each send a single model query for the same record id, unwrap the response and pass it to a
 * separate view callback. The two methods do not depend on each other and can run in either order.
 * Failures go to the injected RxErrorHandler and skip the view update.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.quality.entity.RectificationDetailE
import com.zenvevel.quality.entity.RectificationE
import com.zenvevel.quality.mvp.contract.RectificationDetailContract
import com.zenvevel.quality.request.RRectification
import com.zenvevel.quality.request.RRectificationDetailList
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class RectificationDetailPresenter @Inject
constructor(model: RectificationDetailContract.Model, rootView: RectificationDetailContract.View) : BasePresenter<RectificationDetailContract.Model, RectificationDetailContract.View>(model, rootView) {
    // Field injection fills these fields after the constructor runs, and reading one earlier
    // throws because it is lateinit.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun getDetail(id: Int) {
        mModel.querySafeRectify(RRectification(-1, id = id))
                .compose(RxUtils.load(mRootView, this))
                .map(NetAnyFunc<RectificationE>())
                .subscribe(object : ErrorHandleSubscriber<RectificationE>(mErrorHandler) {
                    override fun onNext(t: RectificationE) {
                        mRootView.updateDetail(t)
                    }
                })
    }

    fun getReplies(id: Int) {
        mModel.querySafeRectifyReply(RRectificationDetailList(id = id))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc<RectificationDetailE>())
                .subscribe(object : ErrorHandleSubscriber<MutableList<RectificationDetailE>>(mErrorHandler){
                    override fun onNext(t: MutableList<RectificationDetailE>) {
                        mRootView.updateReplyData(t)
                    }
                })
    }
}
