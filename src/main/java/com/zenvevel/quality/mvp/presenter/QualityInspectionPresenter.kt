/*
 * Fetches pages of quality daily inspections for a fragment-scoped screen. getData passes the
 * query to the model and runs the stream through the shared loading transformer, which is bound to
 * the view and to this presenter. Each page that arrives goes to the view's updateData.
 */
package com.zenvevel.quality.mvp.presenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.mvp.contract.QualityInspectionContract
import com.zenvevel.quality.request.RQualityInspection
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class QualityInspectionPresenter @Inject
constructor(model: QualityInspectionContract.Model, rootView: QualityInspectionContract.View) :
    BasePresenter<QualityInspectionContract.Model, QualityInspectionContract.View>(model, rootView) {
    // Dagger sets this after the constructor runs, and every subscriber in this presenter sends
    // its errors here.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * One page of the list with the screen's filters; a failure leaves the list's loading state.
     */
    fun getData(r: RQualityInspection) {
        mModel.queryQualityDailyInspection(r)
            .compose(RxUtils.load(mRootView, this, false))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<DailyQualityInspectionE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<DailyQualityInspectionE>) {
                    mRootView.updateData(t)
                }

                override fun onError(t: Throwable) {
                    // The error goes to mErrorHandler before loadListError, so the error is
                    // reported and the list's failure handling also runs.
                    super.onError(t)
                    mRootView.loadListError()
                }
            })
    }
}
