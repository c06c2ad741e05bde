/*
 * Loads the month-plan summary for one year value and gives it to the month calendar view. The
 * model's stream is wrapped by RxUtils.load with the view and this presenter, and errors go to the
 * injected RxErrorHandler rather than the view.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.log.entity.ProgressRateRateMonthPlanSummary
import com.zenvevel.log.mvp.contract.LogMonthCalendarContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class LogMonthCalendarPresenter
@Inject constructor(model: LogMonthCalendarContract.Model, rootView: LogMonthCalendarContract.View)
    : BasePresenter<LogMonthCalendarContract.Model, LogMonthCalendarContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mAppManager: AppManager

    // The year is passed to the model as a string, unparsed and unchecked.
    fun queryProgressRateRateMonthPlanSummary(year:String) {
        mModel.queryProgressRateRateMonthPlanSummary(year)
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<ProgressRateRateMonthPlanSummary>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<ProgressRateRateMonthPlanSummary>) {
                        // orEmpty turns a null result into an empty list, so setViewData always
                        // receives a list.
                        mRootView.setViewData(t.result.orEmpty())
                    }
                })
    }
}
