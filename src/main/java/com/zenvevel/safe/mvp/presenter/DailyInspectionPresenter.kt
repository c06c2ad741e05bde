/*
 * Loads daily inspection records for a list screen. getData passes the request to the model's
 * querySafeDailyInspection, composes the stream with RxUtils.load using the view cast as
 * BaseListView and this presenter, and hands the whole NetListExt result to the view's updateData.
 * Failures go to the injected RxErrorHandler through ErrorHandleSubscriber instead of reaching
 * onNext.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.mvp.contract.DailyInspectionContract
import com.zenvevel.safe.request.RInspection
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class DailyInspectionPresenter @Inject constructor(model: DailyInspectionContract.Model, rootView: DailyInspectionContract.View) : BasePresenter<DailyInspectionContract.Model, DailyInspectionContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mAppManager: AppManager

    /**
     * The view must also implement BaseListView, or the cast throws ClassCastException before any
     * request is made.
     */
    fun getData(r: RInspection) {
        mModel.querySafeDailyInspection(r)
                .compose(RxUtils.load(mRootView as BaseListView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<DailyInspectionE>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<DailyInspectionE>) {
                        mRootView.updateData(t)
                    }
                })
    }
}
