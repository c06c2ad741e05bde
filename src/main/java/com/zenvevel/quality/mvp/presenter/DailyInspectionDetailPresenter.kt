/*
 * Loads one daily inspection for the detail screen. getDetail sends an RInspection carrying the
 * given id, unwraps the response into a DailyInspectionE with NetAnyFunc, and hands it to the
 * view's updateData, while failures go to the injected RxErrorHandler.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.quality.entity.DailyInspectionE
import com.zenvevel.quality.mvp.contract.DailyInspectionDetailContract
import com.zenvevel.quality.request.RInspection
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class DailyInspectionDetailPresenter @Inject
constructor(model: DailyInspectionDetailContract.Model, rootView: DailyInspectionDetailContract.View)
    : BasePresenter<DailyInspectionDetailContract.Model, DailyInspectionDetailContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun getDetail(id: Int) {
        // Only the last constructor slot carries the id and the other values are fixed, so
        // getDetail(5) and getDetail(6) send requests that differ only there.
        mModel.querySafeDailyInspection(RInspection(0, null, null, 0, id))
                .compose(RxUtils.load(mRootView, this))
                .map(NetAnyFunc())
                .subscribe(object : ErrorHandleSubscriber<DailyInspectionE>(mErrorHandler) {
                    override fun onNext(t: DailyInspectionE) {
                        mRootView.updateData(t)
                    }
                })
    }
}
