/*
 * Fetches leave requests for the list fragment. A result goes to the view through update; a
 * failure is reported by RxErrorHandler first and then given to the view's list error hook.
 */
package com.zenvevel.attendance.mvp.presenter

import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.mvp.contract.LeaveContract
import com.zenvevel.attendance.request.RLeave
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class LeavePresenter @Inject constructor(model: LeaveContract.Model, rootView: LeaveContract.View) :
    BasePresenter<LeaveContract.Model, LeaveContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * One page of leave requests; a failed page ends the list's loading.
     */
    fun queryData(r: RLeave) {
        mModel.queryWorkerLeave(r)
            .compose(RxUtils.load(mRootView, this, false))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<LeaveE>>(mErrorHandler) {
                // The whole NetListExt goes to the view unchanged, so any paging information in it
                // stays available.
                override fun onNext(t: NetListExt<LeaveE>) {
                    mRootView.update(t)
                }

                // Calling super first keeps the usual error reporting through RxErrorHandler; only
                // after that does the view hear of the failure.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView.loadListError()
                }
            })
    }
}
