/*
 * Loads the organization list for the monthly log screen and uploads a monthly progress plan. Each
 * model call is passed through RxUtils.load with the view and this presenter, and its result goes
 * back to the view. Request errors go to the injected RxErrorHandler instead of onNext.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.log.R
import com.zenvevel.log.entity.Organ
import com.zenvevel.log.entity.UploadProgressRateRateMonthPlan
import com.zenvevel.log.mvp.contract.LogMonthContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class LogMonthPresenter
@Inject constructor(model: LogMonthContract.Model, rootView: LogMonthContract.View) :
    BasePresenter<LogMonthContract.Model, LogMonthContract.View>(model, rootView) {
    // Field-injected after construction, so it must be set before either request method runs, or
    // reading it throws.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mAppManager: AppManager

    fun querySection() {
        mModel.queryOrgan()
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<Organ>>(mErrorHandler) {
                override fun onNext(t: NetListExt<Organ>) {
                    // A null result becomes an empty list, so the view always gets a non-null
                    // list.
                    mRootView.setSectionList(t.result.orEmpty())
                }
            })
    }

    fun uploadProgressRateRateMonthPlan(body: UploadProgressRateRateMonthPlan) {
        mModel.uploadProgressRateRateMonthPlan(body)
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) {
                    // Runs only when the upload succeeds: the toast shows first, then the view is
                    // notified.
                    ToastUtil.show(mApplication, mApplication.getString(R.string.log_success))

                    mRootView.reportSuccess()
                }
            })
    }
}
