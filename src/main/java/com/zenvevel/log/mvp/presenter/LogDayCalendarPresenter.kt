/*
 * Fetches the daily-progress month summary for one time value and passes it to the calendar view.
 * The model builds the request, RxUtils.load wraps it with the view and this presenter, and
 * failures go to the injected RxErrorHandler instead of the view.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.log.entity.ProgressRateRateDailyProgressMonthSummary
import com.zenvevel.log.mvp.contract.LogDayCalendarContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class LogDayCalendarPresenter
@Inject constructor(model: LogDayCalendarContract.Model, rootView: LogDayCalendarContract.View)
    : BasePresenter<LogDayCalendarContract.Model, LogDayCalendarContract.View>(model, rootView) {

    // Dagger sets this by member injection after the constructor runs, so a query started before
    // then throws UninitializedPropertyAccessException.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mAppManager: AppManager

    fun queryProgressRateRateDailyProgressMonthSummary(time:String) {
        mModel.queryProgressRateRateDailyProgressMonthSummary(time)
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<ProgressRateRateDailyProgressMonthSummary>>(mErrorHandler) {

                    override fun onNext(t: NetListExt<ProgressRateRateDailyProgressMonthSummary>) {
                        // A null result reaches the view as an empty list, so setCalendarData
                        // never gets null.
                        mRootView.setCalendarData(t.result.orEmpty())
                    }
                })
    }

}
