/*
 * Requests the per-day beam progress summary for a month and gives it to the view's calendar. The
 * model call is composed with RxUtils.load, using the view and this presenter, and subscribed with
 * an ErrorHandleSubscriber. Errors go to mErrorHandler, and only successful results reach the
 * view.
 */
package com.zenvevel.beam.mvp.presenter

import android.app.Application

import com.zenvevel.beam.entity.BeamDailyProgressMonthSummary
import com.zenvevel.beam.mvp.contract.BeamCalendarContract
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class BeamCalendarPresenter @Inject constructor(
    model: BeamCalendarContract.Model,
    rootView: BeamCalendarContract.View
) : BasePresenter<BeamCalendarContract.Model, BeamCalendarContract.View>(model, rootView) {
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    /**
     * The month string is handed to the model unchanged.
     */
    fun queryWisdomBeamDailyProgressMonthSummary(month: String) {
        mModel.queryWisdomBeamDailyProgressMonthSummary(month).compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<BeamDailyProgressMonthSummary>>(mErrorHandler) {
                override fun onNext(t: NetListExt<BeamDailyProgressMonthSummary>) {
                    // A null result is replaced by a new empty mutable list, so setCalendarData
                    // always gets a non-null list.
                    mRootView.setCalendarData(t.result ?: mutableListOf())
                }
            })
    }
}
