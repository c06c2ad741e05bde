/*
 * Serves a fragment that pages through two lists for a time value: daily progress entries and
 * month plans. Each query passes the time and page number to the model and wraps the stream with
 * RxUtils.load. It then hands the whole NetListExt response to the view, not just its result list.
 * Failures stop at the RxErrorHandler.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.log.entity.ProgressRateRateDailyProgress
import com.zenvevel.log.entity.ProgressRateRateMonthPlan
import com.zenvevel.log.mvp.contract.LogJournalContract
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class LogJournalPresenter
@Inject constructor(model: LogJournalContract.Model, rootView: LogJournalContract.View)
    : BasePresenter<LogJournalContract.Model, LogJournalContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mAppManager: AppManager

    // orEmpty is not applied here, so any null result reaches setDayListData inside the response
    // and the view must handle it.
    fun queryProgressRateRateDailyProgress(time: String, page: Int) {
        mModel.queryProgressRateRateDailyProgress(time, page)
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<ProgressRateRateDailyProgress>>(mErrorHandler) {

                    override fun onNext(t: NetListExt<ProgressRateRateDailyProgress>) {
                        mRootView.setDayListData(t)
                    }
                })
    }

    // This follows the same flow as the daily query but for month plans. The two queries are
    // independent subscriptions, so both may be in flight at once, and each delivers only to its
    // own view method.
    fun queryProgressRateRateMonthPlan(time: String, page: Int) {
        mModel.queryProgressRateRateMonthPlan(time, page)
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<ProgressRateRateMonthPlan>>(mErrorHandler) {

                    override fun onNext(t: NetListExt<ProgressRateRateMonthPlan>) {
                        mRootView.setMonthListData(t)
                    }
                })
    }

}
