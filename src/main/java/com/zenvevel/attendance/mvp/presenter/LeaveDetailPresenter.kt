/*
 * Sends one approve or refuse decision through the model. On success it hands the decision back to
 * the view, and failures go to RxErrorHandler.
 */
package com.zenvevel.attendance.mvp.presenter

import com.zenvevel.attendance.mvp.contract.LeaveDetailContract
import com.zenvevel.attendance.request.RLeaveApproval
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class LeaveDetailPresenter @Inject constructor(model: LeaveDetailContract.Model, rootView: LeaveDetailContract.View) :
    BasePresenter<LeaveDetailContract.Model, LeaveDetailContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    fun approval(r: RLeaveApproval) {
        mModel.approvalLeave(r)
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) {
                    // Passing r back lets the activity copy the decision into its LeaveE without
                    // another fetch.
                    mRootView.approvalSuccess(r)
                }
            })
    }
}
