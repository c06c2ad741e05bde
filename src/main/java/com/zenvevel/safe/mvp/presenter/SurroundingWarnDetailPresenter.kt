/*
 * Loads one smart-capture record for a detail screen. getData sends the RCapture request through
 * the model's querySafeSmartCapture and applies RxUtils.load with the view and this presenter. It
 * then turns the response into a single CaptureE with NetAnyFunc and hands that to the view's
 * updateDetail. Any exception in the chain goes to the injected RxErrorHandler instead, and
 * updateDetail is not called.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application

import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.mvp.contract.SurroundingWarnDetailContract
import com.zenvevel.safe.request.RCapture
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class SurroundingWarnDetailPresenter @Inject constructor(model: SurroundingWarnDetailContract.Model, rootView: SurroundingWarnDetailContract.View)
    : BasePresenter<SurroundingWarnDetailContract.Model, SurroundingWarnDetailContract.View>(model, rootView) {

    /**
     * These fields are filled by member injection after construction. Reading one earlier throws,
     * because they are lateinit.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application


    fun getData(r: RCapture) {
        mModel
                .querySafeSmartCapture(r)
                .compose(RxUtils.load(mRootView, this))
                .map(NetAnyFunc<CaptureE>())
                .subscribe(object : ErrorHandleSubscriber<CaptureE>(mErrorHandler) {
                    override fun onNext(t: CaptureE) {
                        mRootView.updateDetail(t)
                    }
                })
    }
}
