/*
 * Fetches the monthly beam plan summaries for one year and shows them on an activity's view. The
 * request uses RxUtils.load with the view and this presenter. Errors go to the injected
 * RxErrorHandler, so setViewData is reached only when the request succeeds.
 */
package com.zenvevel.beam.mvp.presenter

import android.app.Application
import com.zenvevel.beam.entity.WisdomBeamMonthlyPlanSummary
import com.zenvevel.beam.mvp.contract.MonthBeamContract
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class MonthBeamPresenter @Inject
constructor(model: MonthBeamContract.Model, rootView: MonthBeamContract.View)
    : BasePresenter<MonthBeamContract.Model, MonthBeamContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    // The year is a String and goes to the model unchanged, with no parsing or range check here.
    fun queryWisdomBeamMonthlyPlanSummary(year: String) {
        mModel.queryWisdomBeamMonthlyPlanSummary(year).compose<NetListExt<WisdomBeamMonthlyPlanSummary>>(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<WisdomBeamMonthlyPlanSummary>>(mErrorHandler) {
                    override fun onNext(response: NetListExt<WisdomBeamMonthlyPlanSummary>) {
                        // A null result becomes an empty list, so the view always gets a list to
                        // display after success.
                        mRootView.setViewData(response.result.orEmpty())
                    }
                })
    }
}
