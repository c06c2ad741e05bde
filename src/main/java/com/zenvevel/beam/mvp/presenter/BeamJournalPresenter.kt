/*
 * Loads the paged log and monthly-plan lists for the journal fragment. Each method sends the query
 * time and page number to the model, composes RxUtils.load with the view and this presenter, and
 * forwards the response to the view. Failures are routed to the injected RxErrorHandler and never
 * reach these callbacks.
 */
package com.zenvevel.beam.mvp.presenter

import android.app.Application

import com.zenvevel.beam.entity.BeamDailyProgress
import com.zenvevel.beam.entity.BeamMonthlyPlan
import com.zenvevel.beam.mvp.contract.BeamJournalContract
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class BeamJournalPresenter @Inject constructor(model: BeamJournalContract.Model, rootView: BeamJournalContract.View) : BasePresenter<BeamJournalContract.Model, BeamJournalContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun getLogData(queryTime: String, page: Int) {
        mModel.queryWisdomBeamDailyProgress(queryTime, page)
                .compose(RxUtils.load<NetListExt<BeamDailyProgress>>(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BeamDailyProgress>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<BeamDailyProgress>) {
                        // The whole NetListExt wrapper is passed on, not just its result list, so
                        // a null result is left for the view to handle.
                        mRootView.setLogData(t)
                    }
                })
    }

    /**
     * Follows the same flow as getLogData, but uses the monthly-plan query and delivers the
     * response through setMonthData.
     */
    fun getMonthData(queryTime: String, page: Int) {
        mModel.queryWisdomBeamMonthlyPlan(queryTime, page)
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BeamMonthlyPlan>>(mErrorHandler) {

                    override fun onNext(t: NetListExt<BeamMonthlyPlan>) {
                        mRootView.setMonthData(t)
                    }
                })
    }

}
