/*
 * Drives a daily log form: it loads the Organ list into the view's section list and uploads a
 * filled daily-progress body. Both calls pass the model's stream through RxUtils.load and an
 * ErrorHandleSubscriber, so a failed request reaches only the RxErrorHandler and the view callback
 * is skipped.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.log.R
import com.zenvevel.log.entity.Organ
import com.zenvevel.log.entity.UploadProgressRateRateDailyProgressBody
import com.zenvevel.log.mvp.contract.LogDayContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class LogDayPresenter
@Inject constructor(model: LogDayContract.Model, rootView: LogDayContract.View)
    : BasePresenter<LogDayContract.Model, LogDayContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mAppManager: AppManager

    // This calls queryOrgan on the model despite its name, and a null result is shown as an empty
    // section list.
    fun querySection() {
        mModel.queryOrgan()
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<Organ>>(mErrorHandler) {

                    override fun onNext(t: NetListExt<Organ>) {
                        mRootView.setSectionList(t.result.orEmpty())
                    }
                })
    }

    fun uploadProgressRateRateDailyProgress(body: UploadProgressRateRateDailyProgressBody) {
        mModel.uploadProgressRateRateDailyProgress(body)
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {

                    // The response value is ignored, so any emitted item counts as a successful
                    // upload.
                    override fun onNext(t: Any) {
                        ToastUtil.show(mApplication, mApplication.getString(R.string.log_success))
                        // The toast, built from the application context, comes first and the view
                        // is told after it. On error neither step runs.
                        mRootView.reportSuccess()
                    }
                })
    }
}
